/*
 * Robolectric tests of the match ticker. startTicker launches HomeActivity, waits for the bottom
 * navigation, selects the ticker item and finds NavTickerFragment by its tag. It then waits until
 * the pager's current position has a page fragment showing today. The tests swipe the pager or
 * click day tabs, read each page's match list through shownMatches, and compare
 * getLastDateDisplayed with day(offset). A swipe focuses another page fragment, while a tab click
 * changes the day that the focused page shows.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.util.DateUtil;
import com.vellabex.vellabex.view.activity.HomeActivity;
import com.vellabex.vellabex.view.viewholder.MatchViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen keeps more match rows attached, and shownMatches and the holder loop only read
 * attached rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NavTickerFragmentTest {
    private NavTickerFragment ticker;

    @Test
    public void showsTodaysMatchesLiveAndAnotherDayAfterSwipe() throws Exception {
        startTicker();
        TabTickerFragment today = focusedPage();
        // The check below expects one text per line. The (?s) flag lets . cross line breaks, and
        // \n\d+'\n needs a line holding only a minute, such as 63'.
        String texts = shownMatches(today);
        // The stub's match that kicked off half an hour ago is live: live header and minute.
        assertTrue(texts, texts.startsWith("En vivo\n") && texts.matches("(?s).*\n\\d+'\n.*"));

        // A leftward fake drag of 60 percent of the pager's width, released by endFakeDrag, moves
        // the pager to the following page, which shows the next day.
        ticker.infiniteViewPager.beginFakeDrag();
        ticker.infiniteViewPager.fakeDragBy(-ticker.infiniteViewPager.getWidth() * 0.6f);
        ticker.infiniteViewPager.endFakeDrag();

        TabTickerFragment next = focusedPage();
        assertNotSame(today, next);
        assertEquals(day(1), ticker.getLastDateDisplayed());
        texts = shownMatches(next);
        assertTrue(texts, texts.startsWith("Liga Nacional\n") && texts.contains("Real Valle") && !texts.contains("En vivo"));
    }

    @Test
    public void tabLoadsThatDayAndAnEmptyDayShowsNoMatchesImage() throws Exception {
        startTicker();
        TabTickerFragment page = focusedPage();
        // Waiting here for today's load to finish before the click keeps the later wait from
        // passing on today's rows.
        shownMatches(page);
        ticker.getView().findViewById(R.id.tv_ticker_tab_4).performClick();
        assertEquals(day(2), ticker.getLastDateDisplayed());
        assertTrue(shownMatches(page).startsWith("Copa Continental\n"));

        ticker.getView().findViewById(R.id.tv_ticker_tab_3).performClick();
        assertEquals(day(3), ticker.getLastDateDisplayed());
        // An empty day attaches no rows, so shownMatches, which waits for at least one child,
        // would time out. The test waits for the empty image instead.
        assertTrue(AppTestSupport.waitFor(() -> page.ivEmpty.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, page.recyclerView.getVisibility());
        assertFalse(page.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void finishedMatchRowGivesTheTimerTheWholeHeight() throws Exception {
        startTicker();
        TabTickerFragment page = focusedPage();
        shownMatches(page);
        ticker.getView().findViewById(R.id.tv_ticker_tab_1).performClick();
        assertEquals(day(-1), ticker.getLastDateDisplayed());
        assertTrue(shownMatches(page).contains("Final"));
        int finished = 0;
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = page.recyclerView.getChildViewHolder(page.recyclerView.getChildAt(i));
            // Header and competition rows have other holder types and are skipped. The count
            // checked after the loop proves that at least one match row was inspected.
            if (holder instanceof MatchViewHolder) {
                MatchViewHolder match = (MatchViewHolder) holder;
                // On each of these rows the channel view gets no layout weight and the timer gets
                // all of it, so the timer takes the row's spare space.
                assertEquals(0f, ((LinearLayout.LayoutParams) match.tvChannel.getLayoutParams()).weight, 0f);
                assertEquals(1f, ((LinearLayout.LayoutParams) match.tvTimer.getLayoutParams()).weight, 0f);
                finished++;
            }
        }
        assertTrue(finished > 0);
    }

    private void startTicker() throws Exception {
        AppTestSupport.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.bottomNavigation.getVisibility() == View.VISIBLE, 10000));
        activity.bottomNavigation.setSelectedItemId(R.id.nav_ticker);
        ticker = (NavTickerFragment) activity.getSupportFragmentManager().findFragmentByTag("NavTickerFragment");
        assertTrue(AppTestSupport.waitFor(() -> focusedPage() != null, 10000));
        assertEquals(day(0), ticker.getLastDateDisplayed());
    }

    private TabTickerFragment focusedPage() {
        // The array is indexed by the pager's current position. This gives null until the fragment
        // for that position exists, which is why startTicker waits on it.
        return ticker.tabTickerFragmentArr[ticker.infiniteViewPager.getCurrentItem()];
    }

    /** The texts of the page's match list once its load is done. */
    private static String shownMatches(TabTickerFragment page) {
        // A load counts as done when the list is shown, the refresh indicator is off and at least
        // one row is attached. waitFor allows 20 seconds.
        assertTrue(AppTestSupport.waitFor(() -> page.recyclerView.isShown()
                && !page.swipeRefreshLayout.isRefreshing() && page.recyclerView.getChildCount() > 0, 20000));
        return AppTestSupport.visibleTexts(page.recyclerView);
    }

    private static String day(int offset) {
        // Calendar.getInstance uses the default time zone, so day(0) is the local date. Adding to
        // DAY_OF_MONTH rolls into the next month or year when needed.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return DateUtil.getFormattedDate("yyyy-MM-dd", calendar.getTime());
    }
}
