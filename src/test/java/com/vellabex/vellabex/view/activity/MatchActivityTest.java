/*
 * Opens MatchActivity the two ways the app does. One is tapping a ticker row, whose started intent
 * is then built into the activity. The other is a push-style intent whose extras home turns into a
 * match intent by itself. Both tests wait for the loaded match and read the score, names and
 * status from the activity's fields. findMatchRow finds a shown row by its holder's home team, and
 * countItems sums the adapter item counts of lists with a given id; the first test also drives the
 * lifecycle by hand.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.service.ScorerService;
import com.vellabex.vellabex.view.viewholder.MatchViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match screen as a user opens it: from a ticker row and from a push notification's intent,
 * with the stub's score, events and lineups; its menu starts the live score overlay. Home stops
 * while the match is open and comes back after Back.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    /**
     * The extra key the started service intent is checked for, given as a literal string.
     */
    private static final String EXTRA_MATCH = "com.vellabex.vellabex.data.constant.extra.MATCH";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void tickerTapOpensMatchWithScoreEventsAndLineupsAndStartsOverlay() {
        ActivityController<HomeActivity> homeController = startHome(new Intent(Intent.ACTION_MAIN));
        HomeActivity home = homeController.get();
        home.bottomNavigation.setSelectedItemId(R.id.nav_ticker);
        // A one-element array lets the lambda store the row it finds while the variable stays
        // effectively final.
        View[] row = new View[1];
        // Deportivo Costa - Real Valle kicked off 30 minutes ago: 1-0 after Fuentes' goal at 12'.
        assertTrue(AppTestSupport.waitFor(() -> (row[0] = findMatchRow(home.getWindow().getDecorView(),
                "Deportivo Costa")) != null, 10000));
        row[0].performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());

        // Pausing and stopping home matches the match screen covering it; the restart below needs
        // home in the stopped state.
        homeController.pause().stop();
        ActivityController<MatchActivity> matchController = Robolectric.buildActivity(MatchActivity.class, intent).setup();
        MatchActivity activity = matchController.get();
        View root = activity.getWindow().getDecorView();
        // Both the events list and the lineup list must have items before the header fields are
        // read.
        assertTrue(AppTestSupport.waitFor(() -> countItems(root, R.id.rv_tab_matchevent) > 0
                && countItems(root, R.id.rv_tab_lineup) > 0, 10000));
        assertEquals("1", activity.tvHomeTeamScore.getText().toString());
        assertEquals("0", activity.tvAwayTeamScore.getText().toString());
        assertEquals(View.VISIBLE, activity.tvHomeTeamScore.getVisibility());
        assertTrue(activity.tvHomeTeamGoals.getText().toString().contains("12"));
        assertEquals("Real Valle", activity.tvAwayTeamName.getText().toString());

        // The menu item starts the overlay service with the match once overlays are allowed.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).clickMenuItem(R.id.screen_match_option_scorer);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ScorerService.class.getName(), service.getComponent().getClassName());
        // The service extra is checked only for presence; the uuid is checked on the activity's
        // match instead.
        assertEquals("match-costa-valle", activity.getMatch().getUuid());
        assertTrue(service.hasExtra(EXTRA_MATCH));

        // Back closes the match and home comes back with its ticker.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The match is fully torn down before home goes through restart, start and resume.
        matchController.pause().stop().destroy();
        homeController.restart().start().resume();
        assertFalse(home.isFinishing());
        // Once home resumes, the ticker row must be found again.
        assertTrue(AppTestSupport.waitFor(() -> findMatchRow(home.getWindow().getDecorView(), "Deportivo Costa") != null, 10000));
    }

    @Test
    public void notificationUuidOpensMatchOnceContentShows() {
        // The extras act as a notification tap: a type, and the uuid of the match to open.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("type", "match2").putExtra("uuid", "match-sierra-costa");
        HomeActivity home = startHome(push).get();
        // No tap is made here: home started MatchActivity from those extras by the time
        // startHome's wait saw the content.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());

        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        // getMatch is null until the match loads, so it is checked before the score view's
        // visibility.
        assertTrue(AppTestSupport.waitFor(() -> activity.getMatch() != null
                && activity.tvHomeTeamScore.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Atlético Sierra", activity.tvHomeTeamName.getText().toString());
        assertEquals("Deportivo Costa", activity.tvAwayTeamName.getText().toString());
        assertEquals(activity.getString(R.string.match_finalized), activity.tvStatus.getText().toString());
    }

    /**
     * Adds the launcher category to the given intent, builds home, and waits until the bottom
     * navigation is visible.
     */
    private static ActivityController<HomeActivity> startHome(Intent intent) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                intent.addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertTrue(AppTestSupport.waitFor(() -> controller.get().bottomNavigation.getVisibility() == View.VISIBLE, 10000));
        return controller;
    }

    /** The shown ticker row of the match whose home team has this name. */
    private static View findMatchRow(View view, String homeTeam) {
        // Depth-first search; a view that is not shown ends its branch, so rows inside hidden
        // sections are skipped.
        if (!view.isShown()) {
            return null;
        }
        // Inside a RecyclerView only its laid-out children are checked, by holder type and home
        // team text, and the search goes no deeper.
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            for (int index = 0; index < recyclerView.getChildCount(); index++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index));
                if (holder instanceof MatchViewHolder
                        && homeTeam.equals(((MatchViewHolder) holder).tvHomeTeamName.getText().toString())) {
                    return holder.itemView;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                View found = findMatchRow(((ViewGroup) view).getChildAt(index), homeTeam);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Items of every list with this id below root. */
    private static int countItems(View view, int id) {
        // Counts adapter items rather than laid-out rows, so off-screen items count too. A list
        // without an adapter adds 0, and the sum covers every matching list in the tree.
        int count = view.getId() == id && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                ? ((RecyclerView) view).getAdapter().getItemCount() : 0;
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                count += countItems(((ViewGroup) view).getChildAt(index), id);
            }
        }
        return count;
    }
}
