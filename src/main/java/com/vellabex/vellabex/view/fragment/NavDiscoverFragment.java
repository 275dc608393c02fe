/*
 * Builds the discover screen: three suggestion fragments (competition, team, player) in a tabbed
 * ViewPager, with a search field in the options menu. onCreate creates the three children once,
 * the pager adapter hands them out, and every change to the query is pushed to all three through
 * setQuery. Selecting a tab reports a screen name for analytics, but only after onActivityCreated
 * has stored the application. The host activity must implement HomeActivityListener, which sets
 * the action bar title. startShowcase runs a guided tour over up to three targets, one of them the
 * search view captured when the menu is built.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.base.JuanView;
import com.vellabex.vellabex.view.activity.FollowActivity;
import com.vellabex.vellabex.view.listener.RootViewInteraction;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class NavDiscoverFragment extends JuanFragment implements JuanView,
        SearchView.OnQueryTextListener {

    public static final String TAG = "NavDiscoverFragment";

    @BindView(R.id.vp_follow)
    public ViewPager viewPager;

    @BindView(R.id.tl_follow)
    public TabLayout tabLayout;

    /**
     * Created once in onCreate and shared by the pager adapter and applySearch.
     */
    protected CompetitionSuggestionFragment competitionSuggestionFragment;
    protected PlayerSuggestionFragment playerSuggestionFragment;
    protected TeamSuggestionFragment teamSuggestionFragment;

    /**
     * Holds the search view once onCreateOptionsMenu has run; while it is null, startShowcase
     * leaves out the search step.
     */
    private View menuItemView;

    // Connection
    JuanApplication juanApplication;
    private RootViewInteraction.HomeActivityListener activityListener;

    /**
     * Fixed three-page adapter. The position order is 0 competition, 1 team and 2 player, and it
     * must stay the same in getItem, getPageTitle and the analytics switch in setUpWidgets.
     */
    public class FollowPagerAdapter extends FragmentPagerAdapter {

        public FollowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch(position) {
                case 0:
                    return competitionSuggestionFragment;
                case 1:
                    return teamSuggestionFragment;
                case 2:
                    return playerSuggestionFragment;
                default:
                    break;
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch(position) {
                case 0:
                    return getString(R.string.title_tab_discover_competition);
                case 1:
                    return getString(R.string.title_tab_discover_team);
                case 2:
                    return getString(R.string.title_tab_discover_player);
                default:
                    break;
            }

            return "";
        }
    }

    public NavDiscoverFragment() {
        // Required empty public constructor
    }

    //
    // Fragment lifecycle.
    //

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof RootViewInteraction.HomeActivityListener) {
            activityListener = (RootViewInteraction.HomeActivityListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement RootViewInteraction.HomeActivityListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        // The children are built before the view and the menu, so applySearch can reach them as
        // soon as the search view exists.
        competitionSuggestionFragment = new CompetitionSuggestionFragment();
        playerSuggestionFragment = new PlayerSuggestionFragment();
        teamSuggestionFragment = new TeamSuggestionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_nav_discover, container, false);
        ButterKnife.bind(this, v);
        setUpWidgets();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            // Until this is set, onPageSelected sends no analytics.
            juanApplication = (JuanApplication) getActivity().getApplication();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activityListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by others, so only this screen's menu is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

        if (activityListener != null) {
            this.activityListener.changeActionBarTitle(this.getResources()
                    .getString(R.string.title_nav_discover));
        }

        inflater.inflate(R.menu.nav_discover, menu);

        MenuItem menuItem = menu.findItem(R.id.option_nav_discover_search);
        // The cast requires the item's action view to be the AppCompat SearchView.
        SearchView searchView = (SearchView) menuItem.getActionView();
        // The search is the showcase tour's second step.
        menuItemView = searchView;
        // From here on, every edit of the query reaches onQueryTextChange.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Go to follow activity.
        if (id == R.id.option_nav_discover_edit) {
            // The edit option opens FollowActivity. The item is still passed to super, whose
            // result is returned.
            Intent activityIntent = new Intent(getActivity(), FollowActivity.class);
            getActivity().startActivity(activityIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    //
    // Utils
    //

    public void startShowcase(Button button, View view) {
        // The tour runs when at least one target is present. Each step below is added only for a
        // non-null target, in the order button, search view, view.
        if (button != null || view != null || menuItemView != null) {

            ShowcaseConfig config = new ShowcaseConfig();
            config.setMaskColor(getContext().getResources().getColor(R.color.colorShowcaseMask, null));

            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
            sequence.setConfig(config);

            MaterialShowcaseView sequenceItem;

            if (button != null) {
                // Step 1 highlights the button with padding 20 and offers next or omit.
                sequenceItem = new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(button)
                        .setDismissText(R.string.action_next)
                        .setDismissTextColor(getContext().getResources().getColor(R.color.colorPrimary, null))
                        .setSkipText(R.string.action_omit)
                        .setContentText(R.string.showcase_discover_step_1)
                        .setShapePadding(20)
                        .setTargetTouchable(true)
                        .withRectangleShape()
                        .build();

                sequence.addSequenceItem(sequenceItem);
            }

            if (menuItemView != null) {
                // Step 2 highlights the search view with no padding.
                sequenceItem = new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(menuItemView)
                        .setDismissText(R.string.action_next)
                        .setDismissTextColor(getContext().getResources().getColor(R.color.colorPrimary, null))
                        .setSkipText(R.string.action_omit)
                        .setContentText(R.string.showcase_discover_step_2)
                        .setShapePadding(0)
                        .setTargetTouchable(true)
                        .withRectangleShape()
                        .build();

                sequence.addSequenceItem(sequenceItem);
            }

            if (view != null) {
                // The final step has no next text; its skip text, labelled OK, ends the tour.
                sequenceItem = new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(view)
                        .setSkipText(R.string.action_ok)
                        .setContentText(R.string.showcase_discover_step_3)
                        .setShapePadding(0)
                        .setTargetTouchable(true)
                        .withRectangleShape()
                        .build();

                sequence.addSequenceItem(sequenceItem);
            }

            // Shows the added steps one after another, in the order they were added.
            sequence.start();
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering happens live on each change, and returning true marks the change as handled.
        applySearch(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the search view's default handling.
        return false;
    }

    //
    // Widgets.
    //

    @Override
    public void setUpWidgets() {
        // The TabLayout picks up the adapter set below and takes tab titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // The tab fragments are hosted by this fragment's child fragment manager.
        FollowPagerAdapter adapter = new FollowPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String screenName;

                // Page changes before onActivityCreated send nothing.
                if(juanApplication == null) {
                    return;
                }

                switch (position) {
                    case 0:
                        screenName = getString(R.string.screen_name_discover_competition);
                        break;
                    case 1:
                        screenName = getString(R.string.screen_name_discover_team);
                        break;
                    case 2:
                        screenName = getString(R.string.screen_name_discover_player);
                        break;
                    // Positions outside 0 to 2 send nothing.
                    default:
                        return;
                }

                juanApplication.sendAnalyticsScreenName(screenName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void showError(String message) {
        // do nothing
    }

    @Override
    public void showSuccess(String message) {
        // do nothing
    }

    /**
     * All three children get the same query, whichever tab is visible.
     */
    private void applySearch(String query) {
        competitionSuggestionFragment.setQuery(query);
        playerSuggestionFragment.setQuery(query);
        teamSuggestionFragment.setQuery(query);
    }

}
