/*
 * Feeds a four-tab statistics pager for a competition: a general or group table, a scorer table,
 * and offensive and defensive tables. Three of the tabs share TeamStatsFragment and are told apart
 * by the position passed to newInstance, while the scorer tab uses PlayerStatsFragment. Fragments
 * go into tabReferences when built and leave it in destroyItem, and getFragment exposes them to
 * callers. The competition is read only for the first tab's title.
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
import com.vellabex.vellabex.view.fragment.PlayerStatsFragment;
import com.vellabex.vellabex.view.fragment.TeamStatsFragment;

import java.util.HashMap;
import java.util.Map;

public class StatsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Team-table positions are handed to TeamStatsFragment.newInstance unchanged, so renumbering
     * them changes what that fragment receives.
     */
    public static final int TAB_POS_GENERAL_TABLE = 0;
    public static final int TAB_POS_SCORER_TABLE = 1;
    public static final int TAB_POS_OFFENSIVE_TABLE = 2;
    public static final int TAB_POS_DEFENSIVE_TABLE = 3;

    public final static String TAG = "StatsPagerAdapter";

    private Context context;
    private Competition competition;
    private Map<Integer, Fragment> tabReferences;

    public StatsPagerAdapter(FragmentManager fm, Context context, Competition competition) {
        super(fm);
        this.context = context;
        this.competition = competition;
        this.tabReferences = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_POS_GENERAL_TABLE:
            // The three team tables fall through to one branch; position 2, for example, creates
            // TeamStatsFragment.newInstance(2).
            case TAB_POS_OFFENSIVE_TABLE:
            case TAB_POS_DEFENSIVE_TABLE:
                tabReferences.put(position, TeamStatsFragment.newInstance(position));
                break;

            case TAB_POS_SCORER_TABLE:
                // The scorer table is created without arguments.
                tabReferences.put(position, new PlayerStatsFragment());
                break;

            default:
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
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int res;


        switch (position) {

            case TAB_POS_GENERAL_TABLE:
                // A competition sorted by groups gets a group title for the first tab instead of
                // the general one; position 0 on such a competition resolves
                // R.string.title_tab_stats_group.
                if (competition.isSortedByGroups())
                    res = R.string.title_tab_stats_group;
                else
                    res = R.string.title_tab_stats_general;
                break;

            case TAB_POS_SCORER_TABLE:
                res = R.string.title_tab_stats_scorer;
                break;

            case TAB_POS_OFFENSIVE_TABLE:
                res = R.string.title_tab_stats_offensive;
                break;

            case TAB_POS_DEFENSIVE_TABLE:
                res = R.string.title_tab_stats_defensive;
                break;

            default:
                // Unknown positions return an empty title before res is used.
                return "";
        }

        return context.getString(res);
    }

    /**
     * Returns null with a warning when no fragment is recorded for that position.
     */
    public Fragment getFragment(int position) {
        if(tabReferences.containsKey(position))
            return tabReferences.get(position);

        Log.w(TAG,"not found fragment at position " + position);
        return null;
    }
}
