/*
 * Shows matchdays as tabs over a ViewPager, one child page per matchday, with an empty message
 * until there is data. The hosting activity must implement InteractionListener. setUpWidgets asks
 * it to load matchdays; once they are loaded, setUpTabs reads the list back, builds a
 * MatchdayPagerAdapter and jumps to the last active matchday. updateMatchItems forwards a refresh
 * to the page for one round. The listener is held only between onAttach and onDetach, and
 * setUpTabs checks that it is still there before and inside the posted UI work.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.domain.wikibol.Matchday;
import com.vellabex.vellabex.view.mvpview.TabCalendarView;
import com.vellabex.vellabex.view.pageradapter.MatchdayPagerAdapter;

import java.util.List;

public class TabCalendarFragment extends JuanFragment implements TabCalendarView {

    public static final String TAG = "TabCalendarFragment";

    @BindView(R.id.tv_tabcalendar_empty)
    TextView tvCalendarEmpty;

    @BindView(R.id.ll_tabcalendar_matchdaylist)
    LinearLayout llCalendar;

    @BindView(R.id.tl_tabcalendar)
    TabLayout tabLayout;

    @BindView(R.id.vp_tabcalendar)
    ViewPager viewPager;

    // Activity listener
    private InteractionListener interactionListener;

    /**
     * Null until setUpTabs finds at least one matchday. updateMatchItems uses it without a check,
     * so it must not run before then.
     */
    private MatchdayPagerAdapter matchdayPagerAdapter;

    public TabCalendarFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_calendar, container, false);
        ButterKnife.bind(this, view);
        setUpWidgets();
        return view;
    }


    @Override
    public void setUpWidgets() {
        // The list starts hidden with the empty text shown; setUpTabs swaps them once matchdays
        // exist.
        llCalendar.setVisibility(View.GONE);
        tvCalendarEmpty.setVisibility(View.VISIBLE);

        // Safe to call here because onAttach has already stored the listener or thrown.
        interactionListener.loadMatchdayTabs();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so later calls can assume a usable listener until onDetach.
        if (!(context instanceof InteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement " + TabCalendarFragment.class.getSimpleName() + "." + InteractionListener.class.getSimpleName());
        }
        interactionListener = (InteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that setUpTabs and its posted block can detect a detached fragment.
        interactionListener = null;
    }

    @Override
    public void updateMatchItems(int selectedRound) {
        // selectedRound is used as the pager position. A null fragment is skipped, and the cast
        // assumes every page is a MatchdayFragment.
        Fragment fragment = this.matchdayPagerAdapter.getFragment(selectedRound);
        if (fragment != null) {
            MatchdayFragment matchdayFragment = (MatchdayFragment) fragment;
            matchdayFragment.updateMatchItems();
        }
    }

    @Override
    public void setUpTabs() {
        if (interactionListener == null) {
            Log.i(TAG, "setUpLineupTabs: prevent to invoke virtual method on a null object reference.");
            return;
        }
        // getActivity() is null once the fragment is detached, which makes runOnUiThread throw;
        // the catch turns that into a log line.
        try {
            // views are updated on the UI thread
            getActivity().runOnUiThread(() -> {
                // The fragment may have been detached before this runs.
                if (interactionListener == null) return;
                List<Matchday> matchdays = interactionListener.getMatchdayList();
                if (matchdays.size() > 0) {
                    Log.i(TAG, "has matchdays");
                    tvCalendarEmpty.setVisibility(View.GONE);
                    llCalendar.setVisibility(View.VISIBLE);

                    // set up pager adapter
                    matchdayPagerAdapter = new MatchdayPagerAdapter(getChildFragmentManager(), interactionListener.getMatchdayList());

                    // set up tab that matches the pager
                    tabLayout.setupWithViewPager(viewPager);
                    // Tabs are linked to the pager before the adapter is set; TabLayout still
                    // fills its tabs when the pager's adapter changes.
                    viewPager.setAdapter(matchdayPagerAdapter);
                    // Stops the pager from saving and restoring its own state with the parent
                    // hierarchy, so the shown page is chosen by the code below.
                    viewPager.setSaveFromParentEnabled(false);

                    int selectedTab = getSelectedMatchday(matchdays);
                    Log.i(TAG, "setUpLineupTabs.selectedTab: " + selectedTab);
                    // Position 0 is already current after setAdapter, so only later tabs need a
                    // smooth scroll.
                    if (selectedTab > 0) {
                        // moving to the active matchweek
                        viewPager.setCurrentItem(selectedTab, true);
                    }

                } else {
                    Log.i(TAG, "there is no matchdays");

                    llCalendar.setVisibility(View.GONE);
                    tvCalendarEmpty.setVisibility(View.VISIBLE);
                }
            });
        } catch (NullPointerException e) {
            Log.i(TAG, "setUpLineupTabs: NullPointerException catched.");
        }
    }

    @Override
    public void showSuccess(String success) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showEmptyMessage() {

    }

    /**
     * Returns the index of the first matchday flagged last active, or 0 if none is. For example,
     * flags [false, true, true] give 1. A one-element list skips the loop and returns 0, its only
     * index.
     */
    private int getSelectedMatchday(List<Matchday> matchdays) {
        int selectedMatchdayIndex = 0;

        if (matchdays.size() > 1) {
            for (int i = 0; i < matchdays.size(); i++) {
                Matchday matchday = matchdays.get(i);

                if (matchday.getLastActive()) {
                    selectedMatchdayIndex = i;
                    break;
                }
            }
        }

        return selectedMatchdayIndex;
    }

    /**
     * Interface for activity to handle UI change
     */
    public interface InteractionListener {
        void loadMatchdayTabs();
        List<Matchday> getMatchdayList();
    }
}
