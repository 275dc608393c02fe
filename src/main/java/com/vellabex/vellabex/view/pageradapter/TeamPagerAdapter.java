/*
 * Backs a two-tab team screen with a feed tab and a team calendar tab. getItem creates each
 * fragment without arguments and records it in tabReferences, and destroyItem removes the record.
 * getFragment lets callers reach the current instance. Titles come from string resources through
 * the stored context.
 */
package com.vellabex.vellabex.view.pageradapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.fragment.TabFeedFragment;
import com.vellabex.vellabex.view.fragment.TabTeamCalendarFragment;

import java.util.HashMap;
import java.util.Map;

public class TeamPagerAdapter extends FragmentPagerAdapter {

    public static final int TAB_INDEX_FEED = 0;
    public static final int TAB_INDEX_CALENDAR = 1;


    private Context context;
    /**
     * Holds fragments only between their creation in getItem and their removal in destroyItem.
     */
    private Map<Integer, Fragment> tabReferences;

    public TeamPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;

        this.tabReferences = new HashMap<>();

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_INDEX_FEED:
                // Each call replaces any earlier entry for the position with the new instance.
                tabReferences.put(position, new TabFeedFragment());
                break;
            case TAB_INDEX_CALENDAR:
                tabReferences.put(position, new TabTeamCalendarFragment());
                break;
            default:
                // Unknown positions return null and leave the map untouched.
                return null;

        }

        return tabReferences.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        tabReferences.remove(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int res;

        switch (position) {
            case TAB_INDEX_FEED:
                res = R.string.title_tab_feed;
                break;

            case TAB_INDEX_CALENDAR:
                res = R.string.title_tab_calendar;
                break;

            default:
                // Out-of-range positions give an empty title before res is read.
                return "";

        }

        return context.getString(res);
    }

    /**
     * Returns null without logging when the position has no recorded fragment.
     */
    public Fragment getFragment(int position) {
        if(tabReferences.containsKey(position))
            return tabReferences.get(position);

        return null;

    }
}
