/*
 * Shows a match's home and away lineups as two tabs in a ViewPager, with an empty-state image and
 * pull-to-refresh. The host activity must implement RootViewInteraction.MatchActivityListener; its
 * presenter supplies both teams and reloads the lineup on a swipe. The pager adapter is built
 * lazily: the view starts in the loading state, and the first toggleLineupVisibility(true) builds
 * the tabs through setUpLineupTabs, which calls back once the adapter exists. View changes are
 * posted with runOnUiThread so callers on other threads can use them, and calls made while no
 * activity is attached do nothing.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.view.listener.RootViewInteraction;
import com.vellabex.vellabex.view.mvpview.TabLineupPagerView;
import com.vellabex.vellabex.view.pageradapter.LineupPagerAdapter;

public class TabLineupPagerFragment extends JuanFragment implements TabLineupPagerView {
	public static final String TAG = "TabLineupPagerView";

	@BindView(R.id.iv_lineuppager_empty)
	public ImageView imageView;

	@BindView(R.id.srl_tab_lineup)
	public SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.tl_lineuppager)
	public TabLayout tabLayout;

	@BindView(R.id.vp_lineuppager)
	public ViewPager viewPager;

	private LineupPagerAdapter pagerAdapter;
	/**
	 * Host activity, set in onAttach; its presenter provides the teams for the pages and the
	 * reload action for pull-to-refresh.
	 */
	private RootViewInteraction.MatchActivityListener rootViewListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Failing fast here lets every later use of rootViewListener assume it is set.
		if (context instanceof RootViewInteraction.MatchActivityListener) {
			rootViewListener = (RootViewInteraction.MatchActivityListener) context;
		} else {
			throw new RuntimeException(context.toString() +
					" must implement RootViewInteraction.MatchActivityListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tab_lineup_pager, container, false);
		ButterKnife.bind(this, v);
		// A recreated view has a new pager, so its tabs are built again.
		pagerAdapter = null;
		setUpWidgets();
		return v;
	}

	@Override
	public void setUpLineupTabs() {
		if (getActivity() != null) {
			try {
				// Posted to the UI thread because the lambda touches views. pagerAdapter is only
				// assigned when the lambda runs, so it can still be null just after this method
				// returns.
				getActivity().runOnUiThread(() -> {
					pagerAdapter = new LineupPagerAdapter(getChildFragmentManager(),
							rootViewListener.getParentPresenter().getHomeTeam(),
							rootViewListener.getParentPresenter().getAwayTeam());
					// TabLayout listens for adapter changes on the pager it is linked to, so its
					// tabs are filled when the adapter is set on the next line.
					tabLayout.setupWithViewPager(viewPager);
					viewPager.setAdapter(pagerAdapter);
					// The pager does not restore state from the parent's saved state, so a
					// recreated view starts with fresh pages.
					viewPager.setSaveFromParentEnabled(false);
					// pagerAdapter is set by now, so this call passes the null check in
					// toggleLineupVisibility and shows the pager instead of building the tabs
					// again.
					toggleLineupVisibility(true);
				});
			} catch (NullPointerException e) {
				Log.w(TAG, "setUpLineupTabs.NullPointerException: " + e.getMessage());
			}
		}
	}

	@Override
	public void showSuccess(String message) {

	}

	@Override
	public void showError(String message) {

	}

	@Override
	public void showLoading(boolean active) {
		if (getActivity() != null) {
			try {
				getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(active));
			} catch (NullPointerException e) {
				Log.w(TAG, "showLoading.NullPointerException: " + e.getMessage());
			}
		}
	}

	@Override
	public void toggleLineupVisibility(boolean visibility) {
		if (visibility) {
			// A first request to show builds the tabs instead; the visibility change happens on
			// the call-back from setUpLineupTabs.
			if (pagerAdapter == null) {
				setUpLineupTabs();
				return;
			}
		}
		// Either outcome ends the refresh spinner that setUpWidgets started.
		showLoading(false);
		if (getActivity() != null) {
			try {
				getActivity().runOnUiThread(() -> {
					if (visibility) {
						imageView.setVisibility(View.GONE);
						viewPager.setVisibility(View.VISIBLE);
					} else {
						viewPager.setVisibility(View.GONE);
						imageView.setVisibility(View.VISIBLE);
					}
				});
			} catch (NullPointerException e) {
				Log.w(TAG, "toggleLineupVisibility.NullPointerException: " + e.getMessage());
			}
		}
	}

	/**
	 * Refreshes both team pages in place; while the tabs are not built yet each call only logs an
	 * error.
	 */
	@Override
	public void updateLineup() {
		updateLineupAtTabIndex(0); // HOME
		updateLineupAtTabIndex(1); // AWAY
	}

	@Override
	public void setUpWidgets() {
		// A swipe asks the host's presenter to load the lineup again.
		swipeRefreshLayout.setOnRefreshListener(() ->
				rootViewListener.getParentPresenter().loadLineup());

		// The fragment starts in the loading state; toggleLineupVisibility clears it.
		showLoading(true);
	}

	private void updateLineupAtTabIndex(int tabIndex) {
		// Before setUpLineupTabs has run on the UI thread there are no pages to update.
		if (pagerAdapter == null) {
			Log.e(TAG, "updateLineupAtTabIndex: pagerAdapter is null");
			return;
		}

		TabLineupFragment fragment = pagerAdapter.getFragment(tabIndex);
		// A page the adapter returns as null is skipped with a warning rather than updated.
		if (fragment != null) {
			fragment.updateItems();
		} else {
			Log.w(TAG, "updateLineupAtTabIndex did not found fragment at index " + tabIndex);
		}
	}
}
