/*
 * Provides the two tabs of a match screen: an event feed and a lineup page that hosts its own
 * pager. getItem builds a new fragment per position and remembers it in tabReferences, and
 * destroyItem forgets it. getFragment exposes the remembered instance to callers that need to
 * reach a tab. Titles are string resources resolved through the stored context.
 */
package com.vellabex.vellabex.view.pageradapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.fragment.TabLineupPagerFragment;
import com.vellabex.vellabex.view.fragment.TabMatchEventFragment;

import java.util.HashMap;
import java.util.Map;

public class MatchPagerAdapter extends FragmentPagerAdapter{

    public static final int TAB_INDEX_FEED = 0;
    public static final int TAB_INDEX_LINEUP = 1;

    public final static String TAG = "MatchPagerAdapter";

    private Context context;
    private Map<Integer, Fragment> tabReferences;

    public MatchPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;

        this.tabReferences = new HashMap<>();

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_INDEX_FEED:
                tabReferences.put(position, new TabMatchEventFragment());
                break;
            case TAB_INDEX_LINEUP:
                // Keyed by the constant rather than by position; both equal 1 in this branch, so
                // the map entry is the same.
                tabReferences.put(TAB_INDEX_LINEUP, new TabLineupPagerFragment());
                break;
            default:
                Log.e(TAG, "getItem: unrecognized tab index " + position);
                return null;

        }

        return tabReferences.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case TAB_INDEX_FEED:
                return context.getString(R.string.title_tab_match_summary);
            case TAB_INDEX_LINEUP:
                return context.getString(R.string.title_tab_match_lineup);
            default:
                // Unknown positions log an error and fall through to the "*" placeholder title.
                Log.e(TAG, "getPageTitle: unrecognized tab index " + position);

        }

        return "*";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Keeps tabReferences limited to pages the pager still holds, so a caller gets null rather
        // than a released fragment.
        tabReferences.remove(position);
    }

    /**
     * Returns null with a warning when no fragment is recorded for the position.
     */
    public Fragment getFragment(int position) {
        if(tabReferences.containsKey(position))
            return tabReferences.get(position);

        Log.w(TAG,"getFragment: not found fragment with index " + position);
        return null;

    }

    @Override
    public int getCount() {
        // Must match the positions getItem handles; any position beyond 1 makes getItem return
        // null.
        return 2;
    }
}
