/*
 * Backs a three-tab pager for discovering competitions, teams and players, where every tab is the
 * same suggestion fragment type told which entity to show by its position. getItem creates the
 * fragment, passing the position and the more-options flag, and records it in tabReferences.
 * getFragmentByTabPosition can then hand that instance back to a caller later.
 */
package com.vellabex.vellabex.view.pageradapter;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.fragment.TabSuggestionFragment;

import java.util.HashMap;
import java.util.Map;

public class EntitySuggestionPagerAdapter extends FragmentStatePagerAdapter{

    /**
     * These indexes are passed to TabSuggestionFragment.newInstance as its first argument, so
     * their values matter beyond tab order.
     */
    public static final int TAB_INDEX_COMPETITION = 0;
    public static final int TAB_INDEX_TEAM = 1;
    public static final int TAB_INDEX_PLAYER = 2;

    public final static String TAG = "EntitySuggestionPager";

    /**
     * Forwarded unchanged to every tab fragment that getItem creates.
     */
    private boolean showMoreOptionsButton;
    private Map<Integer, Fragment> tabReferences;
    private Context context;

    public EntitySuggestionPagerAdapter(Context context, FragmentManager fm,
                                        boolean showMoreOptionsButton) {
        super(fm);
        this.context = context;
        this.showMoreOptionsButton = showMoreOptionsButton;
        this.tabReferences = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // The three index constants are checked explicitly; any other position logs an error and
        // returns null without touching the map.
        if (position == TAB_INDEX_COMPETITION ||
                position == TAB_INDEX_PLAYER ||
                position == TAB_INDEX_TEAM) {
            tabReferences.put(position, TabSuggestionFragment.newInstance(position, this.showMoreOptionsButton));
        } else {
            Log.e(TAG, "getItem: unknown tab index " + position);
            return null;
        }

        return tabReferences.get(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Titles follow the same index constants; an unknown position logs an error and falls back to
     * an empty string.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        if (position == TAB_INDEX_COMPETITION) {
            return context.getString(R.string.title_tab_discover_competition);
        } else if (position == TAB_INDEX_PLAYER){
            return context.getString(R.string.title_tab_discover_player);
        } else if (position == TAB_INDEX_TEAM) {
            return context.getString(R.string.title_tab_discover_team);
        }

        Log.e(TAG, "getPageTitle: unknown tab index " + position);
        return "";
    }

    /**
     * Returns the fragment most recently built by getItem for that position, or null with a
     * warning if getItem has not run for it.
     */
    public Fragment getFragmentByTabPosition(int position) {
        if(tabReferences.containsKey(position))
            return tabReferences.get(position);

        Log.w(TAG,"getFragmentByTabPosition: not found fragment at position " + position);

        return null;
    }
}
