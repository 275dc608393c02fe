package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.util.DateUtil;
import com.vellabex.vellabex.view.adapter.InfinitePagerAdapter;
import com.vellabex.vellabex.view.custom.InfiniteViewPager;
import com.vellabex.vellabex.view.listener.RootViewInteraction;

import java.util.Calendar;
import java.util.Date;

public class NavTickerFragment extends JuanFragment {

    public static final String TAG = "NavTickerFragment";

    // Tabs to display
    private static final int TAB_COUNT = 5;
    /**
     * With five tabs this is 2, the index of the tab that shows the displayed date and gets the
     * longer "E dd MMM" title.
     */
    private static final int TAB_CENTER = TAB_COUNT / 2;
    /**
     * Always holds dates from two days before to two days after lastDateDisplayed, in "yyyy-MM-dd"
     * format, rebuilt by fillTabs.
     */
    private String[] tabDates = new String[TAB_COUNT];

    // ViewPager and ViewPagerAdapter
    @BindView(R.id.ivp_ticker)
    public InfiniteViewPager infiniteViewPager;
    private TickerFragmentStatePagerAdapter statePagerAdapter;
    private InfinitePagerAdapter infinitePagerAdapter;

    // Save last values
    private String lastDateDisplayed;
    /**
     * Index into tabTickerFragmentArr of the page currently shown, kept in the range 0 to
     * TAB_COUNT - 1.
     */
    private int lastPositionDisplayed = 0;

    // Track click actions
    private boolean tabClickBlocked = false;

    // Track if it is the first deploy
    private boolean firstDeploy = true;

    // Fragment references
    protected TabTickerFragment[] tabTickerFragmentArr = new TabTickerFragment[TAB_COUNT];

    /**
     * Must stay in the same order as tabDates and pseudoTabs, since a click on tab i reads
     * tabDates[i].
     */
    private int[] ID_TABS = new int[]{
            R.id.tv_ticker_tab_0,
            R.id.tv_ticker_tab_1,
            R.id.tv_ticker_tab_2,
            R.id.tv_ticker_tab_3,
            R.id.tv_ticker_tab_4
    };
    protected TextView[] pseudoTabs = new TextView[TAB_COUNT];

    // Banner
    @BindView(R.id.banner_ticker)
    public PublisherAdView banner;
    @BindView(R.id.container_ticker_banner)
    public RelativeLayout bannerContainer;

    // Used as a bridge between fragment and activity through listener
    private RootViewInteraction.HomeActivityListener activityListener;


    public NavTickerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails at once instead
        // of failing later on a null listener.
        if (context instanceof RootViewInteraction.HomeActivityListener)
            activityListener = (RootViewInteraction.HomeActivityListener) context;
        else
            throw new RuntimeException(context.toString()
                    + " must implement RootViewInteraction.HomeActivityListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // We give the fragment an options menu
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nav_ticker, container, false);

        // Binding
        ButterKnife.bind(this, view);

        // Adding on click listeners
        for (int i=0; i < ID_TABS.length; i++) {
            // Copied into a final local so each click lambda keeps its own tab index.
            final int index = i;
            TextView tvTab = view.findViewById(ID_TABS[i]);
            tvTab.setOnClickListener(v -> {
                if (!tabClickBlocked) {
                    String date = tabDates[index];
                    setLastDateDisplayed(date);
                    refreshFocusedTicker();
                }
            });
            pseudoTabs[i] = tvTab;
        }

        // Must run before setUpViewPager, because the adapter's getItem reads lastDateDisplayed to
        // build the first pages.
        setLastDateDisplayed(DateUtil.getFormattedDate(DateUtil.DATE_PATTERN));

        // Add pager adapter
        setUpViewPager();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner.setAdListener(adListener);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        banner.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (banner != null) {
            banner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears menu items added by others so this screen shows only its own action bar.
        menu.clear(); // We want to customize this actionbar
        super.onCreateOptionsMenu(menu, inflater);

        if (activityListener != null)
            activityListener.changeActionBarTitle(getResources().getString(R.string.subtitle_nav_ticker));
    }

    public String getLastDateDisplayed() {
        return lastDateDisplayed;
    }

    /**
     * Every date change rebuilds the tab dates and titles, so lastDateDisplayed must already be a
     * parseable "yyyy-MM-dd" string.
     */
    public void setLastDateDisplayed(String lastDateDisplayed) {
        this.lastDateDisplayed = lastDateDisplayed;
        fillTabs();
    }

    public int getLastPositionDisplayed() {
        return lastPositionDisplayed;
    }

    public void setLastPositionDisplayed(int lastPositionDisplayed) {
        this.lastPositionDisplayed = lastPositionDisplayed;
    }

    public void resetDate() {
        setLastDateDisplayed(DateUtil.getFormattedDate(DateUtil.DATE_PATTERN));
        refreshFocusedTicker();
    }

    /**
     * Adds the given number of days to the lastDateDisplayed
     * @param days the number of days to add
     * @return the resulting date
     */
    private String addDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Assumes lastDateDisplayed parses in "yyyy-MM-dd". Calendar rolls over month and year
        // ends, so 2 days after the 31st lands in the next month.
        calendar.setTime(DateUtil.getDateFromString(getLastDateDisplayed(), DateUtil.DATE_PATTERN));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateUtil.getFormattedDate(DateUtil.DATE_PATTERN, calendar.getTime());
    }

    /**
     * This method updates matches when user clicks a tab or the date is reset. The date of the
     * focused Fragment and its adjacent ones is changed instead of destroying and creating new
     * Fragments and coordinating the lifecycle.
     */
    private void refreshFocusedTicker() {
        // The focused page must already exist. It is not null-checked, unlike the two neighbours
        // below.
        tabTickerFragmentArr[getLastPositionDisplayed()].setDateStr(getLastDateDisplayed()); // Current

        int first;
        // The pager wraps around, so the page left of position 0 is the last page, and the page
        // right of the last page is 0. For five pages, position 0 has neighbours 4 and 1.
        if (getLastPositionDisplayed() == 0) first = tabTickerFragmentArr.length - 1;
        else                                 first = getLastPositionDisplayed() - 1;
        int third;
        if (getLastPositionDisplayed() == tabTickerFragmentArr.length - 1) third = 0;
        else                                                               third = getLastPositionDisplayed() + 1;
        // Preload pages adjacent
        if (tabTickerFragmentArr[first] != null)
            tabTickerFragmentArr[first].setDateStr(addDays(-1));

        if (tabTickerFragmentArr[third] != null)
            tabTickerFragmentArr[third].setDateStr(addDays(+1));

    }

    /**
     * Select the date to load. If the position is the same as the current one
     * (position == getLastPositionDisplayed()), the date isn't modified
     * @param position the position in ViewPager
     * @return the date to load
     */
    private String getNextDate(int position) {
        String dateStr = getLastDateDisplayed();
        // Move to first or last
        if (position != getLastPositionDisplayed()) {

            // The wrap cases come first. Going from 0 to 4 is one step left, but the plain
            // "position >" test would take it as moving right.
            if (position == tabTickerFragmentArr.length - 1
                    && getLastPositionDisplayed() == 0)
                dateStr = addDays(-1);
            else if (position == 0
                    && getLastPositionDisplayed() == tabTickerFragmentArr.length - 1)
                dateStr = addDays(+1);
            else if (position > getLastPositionDisplayed()) // Moving right
                dateStr = addDays(+1);
            else if (position < getLastPositionDisplayed()) // Moving left
                dateStr = addDays(-1);

        }
        return dateStr;
    }

    /**
     * Updates the tab dates around lastDateDisplayed, then invokes {@link #setTextTab()}
     * and {@link #selectCenterTab()}.
     */
    private void fillTabs() {
        // Update dates
        tabDates[0] = addDays(-2);
        tabDates[1] = addDays(-1);
        tabDates[2] = getLastDateDisplayed();
        tabDates[3] = addDays(+1);
        tabDates[4] = addDays(+2);

        setTextTab();
        selectCenterTab();
    }

    /**
     * Fill the tab titles based on lastDateDisplayed.
     */
    private void setTextTab() {
        for (int i=0; i<tabDates.length; i++) {
            Date date = DateUtil.getDateFromString(tabDates[i], DateUtil.DATE_PATTERN);
            String titleDate = DateUtil.getFormattedDate(i == TAB_CENTER ? "E\ndd MMM": "E\ndd", date);
            pseudoTabs[i].setText(titleDate.replace(".", "").toUpperCase());
        }
    }

    /**
     * Adds a ViewPagerAdapter for Fragment swipe.
     */
    private void setUpViewPager() {
        statePagerAdapter = new TickerFragmentStatePagerAdapter(getChildFragmentManager());
        infinitePagerAdapter = new InfinitePagerAdapter(statePagerAdapter);
        infiniteViewPager.setAdapter(infinitePagerAdapter);
        infiniteViewPager.addOnPageChangeListener(onPageChangeListener);
        infiniteViewPager.setLongClickable(true);
    }

    private void selectCenterTab() {

    }

    /**
     * This ViewPager listener updates the last date and position displayed
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            int positionInViewPager = infiniteViewPager.getCurrentItem();
            // Must run before setLastPositionDisplayed, because getNextDate compares the new
            // position with the old one.
            String dateStr = NavTickerFragment.this.getNextDate(positionInViewPager);
            setLastDateDisplayed(dateStr);
            setLastPositionDisplayed(positionInViewPager);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    public class TickerFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public TickerFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "getItem.position: " + position);
            // First deploy
            if (firstDeploy) {
                firstDeploy = false;
                // On the first call only, a page is created for the one position the pager asks
                // for. Cases 1 and 4, the neighbours of page 0, offset from the current date. Any
                // other position leaves its slot unassigned, and null is returned.
                switch (position) {
                    case 0:
                        tabTickerFragmentArr[position] = TabTickerFragment.newInstance(getLastDateDisplayed());
                        break;
                    case 1:
                        tabTickerFragmentArr[position] = TabTickerFragment.newInstance(addDays(+1));
                        break;
                    case 4:
                        tabTickerFragmentArr[position] = TabTickerFragment.newInstance(addDays(-1));
                        break;
                }
            } else {
                // Each later page takes its date from the step between this position and the last
                // one shown, so it is one day apart from the current date, or the same date.
                tabTickerFragmentArr[position] = TabTickerFragment.newInstance(getNextDate(position));
            }
            return tabTickerFragmentArr[position];
        }

        @Override
        public int getCount() {
            // A fixed five real pages. The infinite wrapping comes from InfinitePagerAdapter
            // around it.
            return tabTickerFragmentArr.length;
        }

    }

    /**
     * AdListener to show remote banner
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Log.e(TAG, "AdListener.onAdFailedToLoad: " + errorCode);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // The banner container becomes visible only after an ad loads. A failed load is just
            // logged and the container is left as it was.
            bannerContainer.setVisibility(View.VISIBLE);
        }

    };


}
