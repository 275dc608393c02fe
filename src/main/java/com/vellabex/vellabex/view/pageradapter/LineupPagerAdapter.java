/*
 * Drives a two-tab pager holding the home and away lineups of a match. getItem creates a lineup
 * fragment identified only by its side index, while the two Team objects are used just for the tab
 * titles. Created fragments are kept in tabReferences, typed as TabLineupFragment, so getFragment
 * can return them without casting. destroyItem removes them again.
 */
package com.vellabex.vellabex.view.pageradapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.view.fragment.TabLineupFragment;

import java.util.HashMap;
import java.util.Map;

public class LineupPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each index is both the pager position and the argument given to
     * TabLineupFragment.newInstance, telling the fragment which side it shows.
     */
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_AWAY = 1;

    public final static String TAG = "LineupPagerAdapter";

    /**
     * Typed narrower than Fragment so that getFragment returns TabLineupFragment directly.
     */
    private Map<Integer, TabLineupFragment> tabReferences;
    private Team homeTeam;
    private Team awayTeam;

    public LineupPagerAdapter(FragmentManager fragmentManager, Team homeTeam, Team awayTeam) {
        super(fragmentManager);
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;

        this.tabReferences = new HashMap<>();

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_INDEX_HOME:
                tabReferences.put(position, TabLineupFragment.newInstance(TAB_INDEX_HOME));
                break;
            case TAB_INDEX_AWAY:
                tabReferences.put(position, TabLineupFragment.newInstance(TAB_INDEX_AWAY));
                break;
            default:
                Log.e(TAG, "getItem: unrecognized tab index " + position);
                return null;

        }

        return tabReferences.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The entry is dropped once the superclass has released the page, so getFragment returns
        // null for that side until getItem builds it again.
        tabReferences.remove(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from each team's highest-priority name; an unknown index logs an error and
        // falls through to the "*" placeholder.
        switch (position) {
            case TAB_INDEX_HOME:
                return homeTeam.getHighestPriorityNameAvailable();
            case TAB_INDEX_AWAY:
                return awayTeam.getHighestPriorityNameAvailable();
            default:
                Log.e(TAG, "getPageTitle: unrecognized tab index " + position);

        }

        return "*";
    }

    /**
     * Returns null with a warning if the side's fragment has not been created or has been
     * destroyed.
     */
    public TabLineupFragment getFragment(int position) {
        if(tabReferences.containsKey(position))
            return tabReferences.get(position);

        Log.w(TAG,"getFragment: not found fragment with index " + position);
        return null;

    }
}
