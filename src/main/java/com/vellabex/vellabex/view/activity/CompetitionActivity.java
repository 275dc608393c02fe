/*
 * Hosts a competition's screen as a tabbed pager of feed, calendar and stats pages, with a
 * presenter doing the loading. onCreate reads the Competition from the intent, builds the
 * presenter and sets up the toolbar and pager. It then asks the presenter for the last active
 * season. The presenter calls back through the view methods, which look up a page fragment by
 * fixed index (0 feed, 1 calendar, 2 stats) and tell it to refresh. The fragments in turn call the
 * listener methods, which forward to the presenter.
 */
package com.vellabex.vellabex.view.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Matchday;
import com.vellabex.vellabex.presenter.CompetitionPresenter;
import com.vellabex.vellabex.presenter.impl.CompetitionPresenterImpl;
import com.vellabex.vellabex.view.fragment.MatchdayFragment;
import com.vellabex.vellabex.view.fragment.PlayerStatsFragment;
import com.vellabex.vellabex.view.fragment.TabCalendarFragment;
import com.vellabex.vellabex.view.fragment.TabFeedFragment;
import com.vellabex.vellabex.view.fragment.TabStatsFragment;
import com.vellabex.vellabex.view.fragment.TeamStatsFragment;
import com.vellabex.vellabex.view.mvpview.CompetitionView;
import com.vellabex.vellabex.view.pageradapter.CompetitionPagerAdapter;

import java.util.List;

public class CompetitionActivity extends JuanActivity implements CompetitionView, TabFeedFragment.InteractionListener,
        PlayerStatsFragment.InteractionListener, TeamStatsFragment.InteractionListener,
        TabCalendarFragment.InteractionListener, MatchdayFragment.InteractionListener {
    public static final String TAG = "CompetitionActivity";
    /**
     * Set only when the intent carries a competition; setUpWidgets and the listener methods read
     * it.
     */
    private CompetitionPresenter presenter;

    @BindView(R.id.toolbar_competition)
    Toolbar toolbar;
    @BindView(R.id.vp_competition_main)
    ViewPager viewPager;
    @BindView(R.id.tl_competition)
    TabLayout tabLayout;

    private CompetitionPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition);

        // Views are bound before setUpWidgets, which uses the toolbar, pager and tabs.
        ButterKnife.bind(this);
        JuanApplication juanApplication = (JuanApplication) getApplication();
        juanApplication.sendAnalyticsScreenName(getString(R.string.screen_name_competition));

        Bundle extras = getIntent().getExtras();
        // Without the competition extra, only an error is logged; neither the presenter nor the
        // pager adapter is created.
        if (extras.containsKey(Constant.Extra.COMPETITION)){
            Competition competition = extras.getParcelable(Constant.Extra.COMPETITION);
            presenter = new CompetitionPresenterImpl(competition, this,
                    getApplicationContext());

            // setUpWidgets runs before the season load, so pagerAdapter exists when the refresh,
            // update and setMatchdayTabs methods read it.
            setUpWidgets();
            presenter.loadLastActiveSeason();
            Log.i(TAG, "onCreate: done!");
        } else {
            Log.e(TAG, getString(R.string.error_competition_not_provided));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void refreshFeedItems() {
        // Index 0 is cast to TabFeedFragment, which holds only while the pager keeps the feed page
        // first. When no fragment is returned, the refresh is skipped and logged.
        Fragment fragment = pagerAdapter.getFragment(0);
        if ( fragment != null ) {
            ((TabFeedFragment) fragment).refreshItems();
        } else {
            Log.i(TAG, "refreshFeedItems did not found fragment");
        }
    }

    @Override
    public void refreshFeedItems(int newItems) {
        Fragment fragment = pagerAdapter.getFragment(0);
        if ( fragment != null ) {
            ((TabFeedFragment) fragment).refreshItems(newItems);
        } else {
            Log.i(TAG, "refreshFeedItems did not found fragment");
        }
    }

    @Override
    public void updateMatchItems(int position) {
        // Index 1 is the calendar page; when it is absent the update is skipped without a log
        // entry, unlike the feed calls.
        Fragment fragment = pagerAdapter.getFragment(1);
        if ( fragment != null ) {
            ((TabCalendarFragment) fragment).updateMatchItems(position);
        }
    }

    @Override
    public void setMatchdayTabs() {
        Fragment fragment = pagerAdapter.getFragment(1);
        if (fragment != null) {
            ((TabCalendarFragment) fragment).setUpTabs();
        }
    }

    @Override
    public void updateArticleAppreciations(int position) {
        Fragment fragment = pagerAdapter.getFragment(0);
        if (fragment != null) {
            ((TabFeedFragment) fragment).updateArticleAppreciations(position);
        } else {
            Log.i(TAG, "updateArticleAppreciations did not found target fragment");
        }
    }

    @Override
    public void updateScorerTab() {
        // Each of the four stats updates fetches index 2 and calls the matching table refresh on
        // TabStatsFragment, skipping quietly when no fragment is returned.
        Fragment fragment = pagerAdapter.getFragment(2);
        if (fragment != null) {
            ((TabStatsFragment) fragment).updateScorerTable();
        }
    }

    @Override
    public void updateDefensiveTab() {
        Fragment fragment = pagerAdapter.getFragment(2);
        if (fragment != null) {
            ((TabStatsFragment) fragment).updateDefensiveTable();
        }
    }

    @Override
    public void updateGeneralTab() {
        Fragment fragment = pagerAdapter.getFragment(2);
        if (fragment != null) {
            ((TabStatsFragment) fragment).updateGeneralTable();
        }
    }

    @Override
    public void updateOffensiveTab() {
        Fragment fragment = pagerAdapter.getFragment(2);
        if (fragment != null) {
            ((TabStatsFragment) fragment).updateOffensiveTable();
        }
    }

    @Override
    public void setUpWidgets() {
        toolbar.setTitle(presenter.getCompetition().getHighestPriorityNameAvailable());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pagerAdapter = new CompetitionPagerAdapter( getSupportFragmentManager(), getApplicationContext(),
                presenter.getCompetition() );
        // The tabs are linked before the adapter is set; TabLayout's setupWithViewPager follows
        // later adapter changes, so the tab titles still appear once setAdapter runs.
        tabLayout.setupWithViewPager( viewPager );

        viewPager.setAdapter( pagerAdapter );
        // The screen opens on page 1, the calendar tab.
        viewPager.setCurrentItem(1);
    }

    /**
     * Presenter success messages go to the info log and errors to the warning log; neither is
     * shown on screen.
     */
    @Override
    public void showSuccess(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void showError(String message) {
        Log.w(TAG, message);
    }

    /**
     * The feed fragment hands its adapter model to the presenter here and withdraws it through
     * onDetachFeedAdapter.
     */
    @Override
    public void onAttachFeedAdapter(JuanAdapterV2.AdapterModel adapterModel) {
        presenter.attachFeedAdapter(adapterModel);
    }

    @Override
    public void onClickAppreciation(int position) {
        presenter.handleArticleAppreciation(position);
    }

    @Override
    public void onDetachFeedAdapter() {
        presenter.detachFeedAdapter();
    }

    @Override
    public void onLoadFeedItems(boolean clearPreviousItems) {
        presenter.loadFeedItems(clearPreviousItems);
    }

    /**
     * The stats and calendar fragments read their rows through these getters and ask for loads
     * through the load methods. Each boolean is passed unchanged to the presenter, which decides
     * what a reload or refresh means.
     */
    @Override
    public List<JuanAdapter.RecyclerItem> getPlayerScorerList() {
        return presenter.getPlayerScorerList();
    }

    @Override
    public void loadPlayerScorerTable(boolean reload) {
        presenter.loadPlayerScorerTable(reload);
    }

    @Override
    public List<Matchday> getMatchdayList() {
        return presenter.getMatchdayList();
    }

    @Override
    public Competition getCompetition() {
        return presenter.getCompetition();
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getTeamDefensiveList() {
        return presenter.getTeamDefensiveList();
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getTeamGeneralList() {
        return presenter.getTeamGeneralList();
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getTeamOffensiveList() {
        return presenter.getTeamOffensiveList();
    }

    @Override
    public void loadTeamDefensiveTable(boolean refresh) {
        presenter.loadTeamDefensiveTable(refresh);
    }

    @Override
    public void loadTeamGeneralTable(boolean refresh) {
        presenter.loadTeamGeneralTable(refresh);
    }

    @Override
    public void loadTeamOffensiveTable(boolean refresh) {
        presenter.loadTeamOffensiveTable(refresh);
    }

    @Override
    public void loadMatchdayTabs() {
        presenter.loadMatchdayTabs();
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getMatchList(int position) {
        return presenter.getMatchList(position);
    }

    /**
     * The calendar's request maps to the presenter's loadMatchTable, passing the matchday position
     * and refresh flag through.
     */
    @Override
    public void loadMatchList(int position, boolean refresh) {
        presenter.loadMatchTable(position, refresh);
    }
}
