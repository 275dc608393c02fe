/*
 * Holds a competition's statistics in a tab strip over a ViewPager whose pages StatsPagerAdapter
 * builds from that competition. The competition arrives as a parcelable argument through
 * newInstance and is required, as onCreate throws when there are no arguments. The host calls the
 * four update methods when data for a table is ready; each looks up its page by fixed index, asks
 * it to redraw and ends its loading spinner.
 */
package com.vellabex.vellabex.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.view.mvpview.TabStatsView;
import com.vellabex.vellabex.view.pageradapter.StatsPagerAdapter;

/**
 * Shows the stat tables of a competition in tabs:
 * general (0), scorer (1), offensive (2) and defensive (3).
 */
public class TabStatsFragment extends JuanFragment implements TabStatsView {
  public static final String TAG = "TabStatsFragment";
  private static final String ARG_COMPETITION = "ARG_COMPETITION";

  @BindView(R.id.tl_tabstats)
  TabLayout tabLayout;

  @BindView(R.id.vp_tabstats)
  ViewPager viewPager;

  /**
   * Created in setUpWidgets for each new view; null before the first onCreateView.
   */
  private StatsPagerAdapter statsPagerAdapter;
  private Competition competition;

  /**
   * The empty public constructor lets the framework recreate the fragment; all state goes through
   * arguments.
   */
  public TabStatsFragment() {
  }

  /**
   * @param competition A competition object.
   * @return A new instance of fragment TabStatsFragment.
   */
  public static TabStatsFragment newInstance(Competition competition) {
    TabStatsFragment fragment = new TabStatsFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_COMPETITION, competition);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      competition = getArguments().getParcelable(ARG_COMPETITION);
    } else {
      // Failing here keeps competition from reaching the pager adapter unset.
      throw new RuntimeException("A competition must be provided.");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_tab_stats, container, false);
    ButterKnife.bind(this, rootView);
    setUpWidgets();
    return rootView;
  }

  /**
   * statsPagerAdapter exists only after onCreateView, while the host may already call these from a
   * background thread; until then, or while the page is not created yet, the update is skipped
   * and the table shows the host's list when it is created. The cast relies on index 1 holding a
   * PlayerStatsFragment.
   */
  @Override
  public void updateScorerTable() {
    Fragment fragment = statsPagerAdapter == null ? null : statsPagerAdapter.getFragment(1);
    if (fragment != null) {
      PlayerStatsFragment playerStatsFragment = (PlayerStatsFragment) fragment;
      playerStatsFragment.updateItems();
      playerStatsFragment.showLoading(false);
    }
  }

  /**
   * Index 3, the defensive table, must hold a TeamStatsFragment; the same skip rules as
   * updateScorerTable apply.
   */
  @Override
  public void updateDefensiveTable() {
    Fragment fragment = statsPagerAdapter == null ? null : statsPagerAdapter.getFragment(3);
    if (fragment != null) {
      TeamStatsFragment teamStatsFragment = (TeamStatsFragment) fragment;
      teamStatsFragment.updateItems();
      teamStatsFragment.showLoading(false);
    }
  }

  /**
   * Index 0, the general table, must hold a TeamStatsFragment; a missing adapter or page skips the
   * update.
   */
  @Override
  public void updateGeneralTable() {
    Fragment fragment = statsPagerAdapter == null ? null : statsPagerAdapter.getFragment(0);
    if (fragment != null) {
      TeamStatsFragment teamStatsFragment = (TeamStatsFragment) fragment;
      teamStatsFragment.updateItems();
      teamStatsFragment.showLoading(false);
    }
  }

  /**
   * Index 2, the offensive table, must hold a TeamStatsFragment; a missing adapter or page skips
   * the update.
   */
  @Override
  public void updateOffensiveTable() {
    Fragment fragment = statsPagerAdapter == null ? null : statsPagerAdapter.getFragment(2);
    if (fragment != null) {
      TeamStatsFragment teamStatsFragment = (TeamStatsFragment) fragment;
      teamStatsFragment.updateItems();
      teamStatsFragment.showLoading(false);
    }
  }

  @Override
  public void setUpWidgets() {
    // Pages are created in the child fragment manager, so they belong to this fragment and go away
    // with it.
    statsPagerAdapter = new StatsPagerAdapter(getChildFragmentManager(), getContext(), competition);
    // Linking before setAdapter lets TabLayout fill its tabs when the adapter arrives on the next
    // line.
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setAdapter(statsPagerAdapter);
    // The pager does not restore from the parent's saved state, so a recreated view starts with
    // fresh pages.
    viewPager.setSaveFromParentEnabled(false);
  }

  @Override
  public void showSuccess(String message) {
    Log.i(TAG, message);
  }

  @Override
  public void showError(String message) {
    Log.e(TAG, message);
  }
}
