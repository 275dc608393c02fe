/*
 * Shows one page per matchday in the supplied list, so the page count and titles follow the list's
 * size and order. getItem builds a MatchdayFragment from the matchday and its index and records it
 * for getFragment. destroyItem removes that record.
 */
package com.vellabex.vellabex.view.pageradapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vellabex.vellabex.data.domain.wikibol.Matchday;
import com.vellabex.vellabex.view.fragment.MatchdayFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchdayPagerAdapter extends FragmentStatePagerAdapter {

    public final static String TAG = "MatchdayPagerAdapter";

    private Map<Integer, Fragment> tabReferences;
    private List<Matchday> matchdayList;

    public MatchdayPagerAdapter(FragmentManager fm, List<Matchday> matchdayList) {
        super(fm);
        // The list is held by reference, not copied, so later changes to it also change getCount
        // and the titles.
        this.matchdayList = matchdayList;
        tabReferences = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        Log.i(TAG, "getItem.position: " + position);
        // Positions at or beyond the list size return null; with five matchdays, position 5 fails
        // this check and no map entry is made.
        if (matchdayList.size() > position) {
            Matchday matchday = matchdayList.get(position);
            tabReferences.put(position, MatchdayFragment.newInstance(matchday, position));
            return tabReferences.get(position);
        }

        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        tabReferences.remove(position);
    }

    @Override
    public int getCount() {
        return matchdayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same bound as getItem, so a position past the end gets an empty title.
        if (matchdayList.size() > position)
            return matchdayList.get(position).getDefaultName();

        return "";
    }

    /**
     * Returns null with a warning when the page has not been built or was destroyed.
     */
    public Fragment getFragment(int position) {
        if(tabReferences.containsKey(position))
            return tabReferences.get(position);

        Log.w(TAG,"not found fragment at position " + position);
        return null;
    }
}
