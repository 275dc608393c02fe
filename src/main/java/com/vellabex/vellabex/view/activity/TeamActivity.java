/*
 * Hosts a team screen with a toolbar and a tabbed ViewPager, and builds a TeamPresenter for the
 * Team passed in the intent extras. The tab fragments reach the presenter through the
 * InteractionListener callbacks to attach or detach adapter models, load items and handle
 * appreciation clicks. The presenter calls back through TeamView to refresh the fragments.
 * Fragments are fetched from the pager adapter by fixed index: 0 is cast to TabFeedFragment and 1
 * to TabTeamCalendarFragment. presenter and pagerAdapter are assigned only when the Team extra is
 * present.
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
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.presenter.TeamPresenter;
import com.vellabex.vellabex.presenter.impl.TeamPresenterImpl;
import com.vellabex.vellabex.view.fragment.TabFeedFragment;
import com.vellabex.vellabex.view.fragment.TabTeamCalendarFragment;
import com.vellabex.vellabex.view.mvpview.TeamView;
import com.vellabex.vellabex.view.pageradapter.TeamPagerAdapter;

public class TeamActivity extends JuanActivity implements TeamView, TabTeamCalendarFragment.InteractionListener,
        TabFeedFragment.InteractionListener {

    public static final String TAG = "TeamActivity";

    private TeamPresenter presenter;
    private TeamPagerAdapter pagerAdapter;

    /**
     * These fields are public because TeamActivity_ViewBinding assigns them directly on the
     * target.
     */
    @BindView(R.id.tl_team) public TabLayout tabLayout;
    @BindView(R.id.toolbar_team) public Toolbar toolbar;
    @BindView(R.id.vp_team) public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        // Binding must follow setContentView so the R.id lookups find the inflated views.
        ButterKnife.bind(this);

        ((JuanApplication) getApplication()).sendAnalyticsScreenName(getString(R.string.screen_name_team));
        Bundle extras = this.getIntent().getExtras();
        // Without the Team extra, presenter and pagerAdapter stay unset, and the toolbar and tabs
        // are not configured.
        if (extras != null && extras.containsKey(Constant.Extra.TEAM)) {
            Team team = extras.getParcelable(Constant.Extra.TEAM);
            presenter = new TeamPresenterImpl(this.getApplicationContext(), this, team);
            setUpWidgets();
        }
    }

    /**
     * The toolbar's up arrow behaves like back, and returning true marks the navigation as
     * handled.
     */
    @Override public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public void refreshFeedItems() {
        // Index 0 is taken to be the feed tab. A null result only logs a warning, so the refresh
        // request is dropped.
        Fragment fragment = pagerAdapter.getFragment(0);
        if (fragment != null) {
            ((TabFeedFragment) fragment).refreshItems();
        } else {
            Log.w(TAG, "refreshFeedItems: does not found target fragment");
        }
    }

    @Override
    public void refreshFeedItems(int updatesAvailable) {
        Fragment fragment = pagerAdapter.getFragment(0);
        if (fragment != null) {
            TabFeedFragment fragmentFeed = (TabFeedFragment) fragment;
            // Any count above zero refreshes the feed, so 3 calls refreshItems(3). Zero or less
            // means nothing new, and the feed only hides its loading indicator.
            if (updatesAvailable > 0) {
                fragmentFeed.refreshItems(updatesAvailable);
            } else {
                fragmentFeed.showLoading(false);
            }
        } else {
            Log.w(TAG, "refreshFeedItems did not found target fragment");
        }
    }

    @Override
    public void updateArticleAppreciations(int position) {
        Fragment fragment = pagerAdapter.getFragment(0);
        if (fragment != null) {
            ((TabFeedFragment) fragment).updateArticleAppreciations(position);
        } else {
            Log.w(TAG, "updateArticleAppreciations: does not found target fragment");
        }
    }

    @Override
    public void updateMatchItems(int position) {
        // Index 1 is taken to be the calendar tab, unlike the feed callbacks above, which use
        // index 0.
        Fragment fragment = pagerAdapter.getFragment(1);
        if (fragment != null) {
            ((TabTeamCalendarFragment) fragment).updateMatchItems(position);
        } else {
            Log.w(TAG, "updateMatchItems did not fiund target fragment.");
        }
    }

    @Override
    public void setUpWidgets() {
        // setUpWidgets reads the team from the presenter, so it has to run after onCreate creates
        // the presenter.
        toolbar.setTitle(presenter.getTeam().getHighestPriorityNameAvailable());
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar once it is set, but it is declared nullable,
        // hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager(), this.getApplicationContext());
        // The tabs take their titles and count from the adapter the pager holds.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void showSuccess(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void showError(String message) {
        Log.e(TAG, message);
    }

    /**
     * The callbacks from here on come from the tab fragments and forward unchanged to the
     * presenter, which owns the adapter models and all loading.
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
    public void onLoadFeedItems(boolean isRefresh) {
        presenter.loadFeedItems(isRefresh);
    }

    @Override
    public void onAttachMatchAdapter(JuanAdapterV2.AdapterModel adapterModel) {
        presenter.attachMatchAdapter(adapterModel);
    }

    @Override
    public void onDetachMatchAdapter() {
        presenter.detachMatchAdapter();
    }

    @Override
    public void onReloadMatchItems() {
        presenter.loadMatchItems();
    }
}
