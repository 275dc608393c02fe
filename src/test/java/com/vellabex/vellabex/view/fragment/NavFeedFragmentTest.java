/*
 * Robolectric tests of the home feed. startFeed signs in, launches HomeActivity and keeps the
 * activity, its feed RecyclerView and its SwipeRefreshLayout in fields. refresh and the assertion
 * helpers read those fields, so each test calls startFeed first. The first test checks the shown
 * articles, the two menu targets and the share intent. It then checks that a refresh replaces the
 * items and that the next page repeats no suggested entity. The second test checks that a refresh
 * against an unreachable server leaves the same articles on screen.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.view.activity.HomeActivity;
import com.vellabex.vellabex.view.activity.SettingsActivity;
import com.vellabex.vellabex.view.activity.TagSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp height keeps more feed rows laid out as RecyclerView children. findViewById and the
 * child loop in shareButtonOf only see rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NavFeedFragmentTest {
    private HomeActivity activity;
    private RecyclerView list;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Test
    public void listsHomeArticlesOpensMenuAndRefreshes() throws Exception {
        startFeed();
        assertShowsStubArticles();

        // The shadow records each started activity, and getNextStartedActivity hands them out in
        // order. So each check below reads the intent of the click just before it.
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.option_nav_feed_search);
        assertEquals(TagSearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.option_nav_feed_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Share on a card without a picture shares the title and link alone.
        shareButtonOf("Opinión: el futuro del fútbol nacional").performClick();
        // The started intent carries the ACTION_SEND intent in its EXTRA_INTENT extra, the shape
        // of a chooser, so the send intent is read from there.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/articulo/opinion-futuro-futbol-nacional"));

        // A pull rebuilds the list from a new response, replacing (not appending) the items.
        int count = list.getAdapter().getItemCount();
        // The payload at position 2 is kept by reference. After the refresh, assertNotSame shows
        // that the row holds a new object, and the equal count shows the old items were replaced
        // rather than added to.
        Object first = ((JuanAdapterImpl) list.getAdapter()).getItem(2).getPayload();
        refresh();
        assertNotSame(first, ((JuanAdapterImpl) list.getAdapter()).getItem(2).getPayload());
        assertEquals(count, list.getAdapter().getItemCount());

        // The next page after the refresh suggests no entity that an earlier row showed.
        list.scrollBy(0, 1000000);
        // Scrolling by a million pixels reaches the end of the list whatever its height. The wait,
        // of up to 20 seconds, passes once there are more rows than before and the refresh
        // indicator is off, which means a further page was added.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > count
                && !swipeRefreshLayout.isRefreshing(), 20000));
        // Set.add returns false for a uuid already seen. So the assertion in the loop fails on the
        // first entity that two suggestion rows share, and uses that uuid as its message.
        Set<String> suggested = new HashSet<>();
        int teamRows = 0;
        JuanAdapterImpl adapter = (JuanAdapterImpl) list.getAdapter();
        for (int index = 0; index < adapter.getItemCount(); index++) {
            int type = adapter.getItemViewType(index);
            if (type == R.id.view_type_container_suggested_teams) teamRows++;
            if (type == R.id.view_type_container_suggested_teams || type == R.id.view_type_container_suggested_players
                    || type == R.id.view_type_container_suggested_competitions) {
                for (Object entity : (List<?>) adapter.getItem(index).getPayload()) {
                    assertTrue(((JuanEntity) entity).getUuid(), suggested.add(((JuanEntity) entity).getUuid()));
                }
            }
        }
        // The list as loaded so far holds exactly two team suggestion rows.
        assertEquals(2, teamRows);
    }

    @Test
    public void refreshWithoutServerShowsCachedFeed() throws Exception {
        startFeed();
        String server = System.getProperty("vellabex.server");
        // ServerSocket(0) binds a free local port and the try block closes it at once. The
        // property then names a port where connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("vellabex.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            refresh();
            assertShowsStubArticles();
        } finally {
            System.setProperty("vellabex.server", server);
        }
    }

    private void startFeed() throws Exception {
        // Signed in before the start, so that the first load gets the suggestions as a refresh does.
        AppTestSupport.signIn();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        list = activity.findViewById(R.id.recyclerview_recentarticle_feed);
        swipeRefreshLayout = activity.findViewById(R.id.swiperefreshlayout_feed);
        assertTrue(AppTestSupport.waitFor(
                () -> list.getAdapter().getItemCount() > 0 && !swipeRefreshLayout.isRefreshing(), 20000));
    }

    /** Recommended card, storytelling grid and the newest article, as the stub data holds them. */
    private void assertShowsStubArticles() {
        assertEquals("Sierra remonta y vence a Costa en la primera jornada",
                ((TextView) list.findViewById(R.id.tv_card_recommended_title)).getText().toString());
        View storytelling = list.findViewById(R.id.rv_storytelling);
        assertNotNull(storytelling);
        assertTrue(AppTestSupport.visibleTexts(storytelling).contains("Especial: 100 años de Unión Capital"));
        assertTrue(AppTestSupport.visibleTexts(list).contains("Opinión: el futuro del fútbol nacional"));
    }

    /** The share button of the shown card with this title. */
    private View shareButtonOf(String title) {
        // Only attached children are searched. A card that is not laid out ends in the
        // AssertionError below.
        for (int index = 0; index < list.getChildCount(); index++) {
            TextView titleView = list.getChildAt(index).findViewById(R.id.tv_articleitem_title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return list.getChildAt(index).findViewById(R.id.ib_interaction_share);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Calls the listener the feed gave its SwipeRefreshLayout, as a pull does once its animation ends. */
    private void refresh() throws Exception {
        // mListener is private in SwipeRefreshLayout, so reflection reads the listener the feed
        // registered. setRefreshing(true) first puts the view in the state a pull leaves it in, so
        // the wait below ends only when the indicator is turned off after the load.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
        assertTrue(AppTestSupport.waitFor(() -> !swipeRefreshLayout.isRefreshing(), 20000));
    }
}
