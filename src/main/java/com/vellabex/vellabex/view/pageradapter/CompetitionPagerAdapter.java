/*
 * Supplies a view pager with three competition tabs (feed, calendar and stats) and their titles.
 * getItem builds a fresh fragment for a position and records it in tabReferences, and destroyItem
 * drops that record when the pager tears the page down. getFragment lets callers reach whichever
 * tab fragment is currently alive. Only the stats tab receives the competition; the feed and
 * calendar fragments are created without arguments.
 */
package com.vellabex.vellabex.view.pageradapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.view.fragment.TabCalendarFragment;
import com.vellabex.vellabex.view.fragment.TabFeedFragment;
import com.vellabex.vellabex.view.fragment.TabStatsFragment;

import java.util.HashMap;
import java.util.Map;

public class CompetitionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Positions serve as keys in tabReferences and as case labels in getItem and getPageTitle, so
     * they must stay within 0 to getCount() - 1.
     */
    public static final int TAB_POS_FEED = 0;
    public static final int TAB_POS_CALENDAR = 1;
    public static final int TAB_POS_STATS = 2;

    public final static String TAG = "CompetitionPagerAdapter";

    /**
     * Maps each position to the live fragment last produced by getItem; an entry exists only
     * between getItem and destroyItem for that position.
     */
    private Map<Integer, Fragment> tabReferences;
    private Competition competition;
    private Context context;

    public CompetitionPagerAdapter(FragmentManager fm, Context context, Competition competition) {
        super(fm);
        this.context = context;
        this.competition = competition;
        this.tabReferences = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment and replaces any earlier entry for the same position,
        // so the map holds the newest instance.
        switch (position) {
            case TAB_POS_FEED:
                tabReferences.put(position, new TabFeedFragment());
                break;

            case TAB_POS_CALENDAR:
                tabReferences.put(position, new TabCalendarFragment());
                break;

            case TAB_POS_STATS:
                tabReferences.put(position, TabStatsFragment.newInstance(competition));

                break;
            default:
                return null;
        }

        return tabReferences.get(position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry after the superclass has released the page keeps getFragment from
        // returning a fragment the pager no longer shows.
        tabReferences.remove(position);
    }


    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int res;

        switch (position) {

            case TAB_POS_FEED:
                res = R.string.title_tab_feed;
                break;

            case TAB_POS_CALENDAR:
                res = R.string.title_tab_calendar;
                break;

            case TAB_POS_STATS:
                res = R.string.title_tab_competition_stats;
                break;

            default:
                // An out-of-range position yields an empty title instead of reaching getString
                // with res unset.
                return "";
        }

        return context.getString(res);
    }

    /**
     * Returns null and logs a warning when the tab has not been created yet or was destroyed, so
     * callers must handle null.
     */
    public Fragment getFragment(int position) {
        if(tabReferences.containsKey(position))
            return tabReferences.get(position);

        Log.w(TAG,"not found fragment at position " + position);
        return null;
    }
}
