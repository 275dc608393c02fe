/*
 * Drives the follow flow through the real screens against the server that AppTestSupport starts.
 * HomeActivity's discover section leads either to FollowActivity or to its own search. A follow or
 * unfollow is made by tapping, and the outcome is checked three ways: the server's followed list,
 * TeamInteractorImpl.alreadyFollow, and what the screens then list. The helpers find the team list
 * on each screen, open a row's bottom sheet, read the feed's suggestion container and poll the
 * server's followed list, each waiting with AppTestSupport.waitFor because loading is
 * asynchronous. A Robolectric shadow makes FirebaseInstanceId answer at once with a fixed id and
 * token.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;
import com.vellabex.vellabex.view.fragment.NavDiscoverFragment;
import com.vellabex.vellabex.view.pageradapter.EntitySuggestionPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Discover and follow: a team followed from the suggestions is kept in the follow preferences and
 * on ADMIN_WIKIBOL, listed as followed and no longer suggested in the feed; unfollowing undoes it.
 * Each test has its own device token (a new app instance id), so its follows are its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = FollowActivityTest.ShadowFirebaseInstanceId.class)
public class FollowActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The launcher's MAIN intent, reused for every HomeActivity built here, so home always starts
     * as it does from the app icon.
     */
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * Follows from FollowActivity's bottom sheet, checks that the feed no longer suggests the
     * team, then unfollows from the same sheet. The steps must run in this order, since each
     * starts from the state the previous one left.
     */
    @Test
    public void suggestedTeamFollowedFromBottomSheetIsListedAndLeavesFeedSuggestions() throws Exception {
        HomeActivity home = startDiscover();
        // The discover section's edit menu item starts FollowActivity; the captured intent is
        // reused for both FollowActivity instances below.
        shadowOf(home).clickMenuItem(R.id.option_nav_discover_edit);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), edit.getComponent().getClassName());

        // Nothing followed yet: the team tab offers suggestions under the hint.
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, edit).setup().get();
        assertTrue(AppTestSupport.visibleTexts(teamTab(follow)).startsWith(
                context.getString(R.string.empty_list_team_follow_suggestion) + "\nAtlético Sierra\n"));
        tapSheet(follow, "Unión Capital", R.id.tv_suggestion_dialog_follow);
        // Waits up to 10 s for the server to report exactly one followed team. A failed request
        // shows up as a "failure:" entry and never equals this list.
        assertTrue(AppTestSupport.waitFor(() -> followedOnServer().equals(List.of("team-capital")), 10000));
        assertTrue(new TeamInteractorImpl(context).alreadyFollow("team-capital"));

        // A new HomeActivity loads the feed afresh, so its suggestion container reflects the
        // follow just made.
        HomeActivity feed = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        List<String> suggested = feedTeamSuggestions(feed);
        // Fails both when the feed shows no team suggestions at all and when the followed team is
        // still among them; the message prints the uuids found.
        assertFalse(suggested.toString(), suggested.isEmpty() || suggested.contains("team-capital"));

        FollowActivity again = Robolectric.buildActivity(FollowActivity.class, edit).setup().get();
        // With one team followed, the tab lists only that team, with neither the hint nor further
        // suggestions.
        assertEquals("Unión Capital\n", AppTestSupport.visibleTexts(teamTab(again)));
        tapSheet(again, "Unión Capital", R.id.tv_suggestion_dialog_unfollow);
        // Unfollowing must empty the server's list again, and the local check below must agree.
        assertTrue(AppTestSupport.waitFor(() -> followedOnServer().isEmpty(), 10000));
        assertFalse(new TeamInteractorImpl(context).alreadyFollow("team-capital"));
    }

    /**
     * Follows and unfollows through the button of a discover search result instead of through the
     * bottom sheet.
     */
    @Test
    public void discoverSearchFindsTeamWhoseButtonFollowsAndUnfollows() throws Exception {
        HomeActivity home = startDiscover();
        NavDiscoverFragment discover = (NavDiscoverFragment) home.getSupportFragmentManager().findFragmentByTag(NavDiscoverFragment.TAG);
        ((SearchView) shadowOf(home).getOptionsMenu().findItem(R.id.option_nav_discover_search).getActionView()).setQuery("bahia", false);
        // Page 1 of discover's pager is the team list that the search query filters; its
        // fragment's view holds rv_entity_suggestion.
        RecyclerView teams = ((FragmentPagerAdapter) discover.viewPager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_entity_suggestion);
        // The query "bahia" has no accent, yet it must match Racing Bahía. The list must show just
        // that one row: its name, then its button label.
        assertTrue(AppTestSupport.waitFor(() -> "Racing Bahía\nSeguir\n".equals(AppTestSupport.visibleTexts(teams)), 10000));

        TextView button = teams.getChildAt(0).findViewById(R.id.btn_suggestion_follow);
        button.performClick();
        // The label switches on the click itself, before the server answers; server and local
        // state are then polled separately.
        assertEquals(context.getString(R.string.unfollow), button.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> followedOnServer().equals(List.of("team-bahia")), 10000));
        assertTrue(new TeamInteractorImpl(context).alreadyFollow("team-bahia"));

        button.performClick();
        assertEquals(context.getString(R.string.follow), button.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> followedOnServer().isEmpty(), 10000));
        assertFalse(new TeamInteractorImpl(context).alreadyFollow("team-bahia"));
    }

    /**
     * Starts the server, opens home from the launcher and switches to discover. The navigation
     * item is selected only after the first wait has seen the bottom navigation visible.
     */
    private HomeActivity startDiscover() throws Exception {
        AppTestSupport.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> home.bottomNavigation.getVisibility() == View.VISIBLE, 10000));
        home.bottomNavigation.setSelectedItemId(R.id.nav_discover);
        // The condition is never true, so this only lets 200 ms pass for the section switch and
        // its options menu to settle.
        AppTestSupport.waitFor(() -> false, 200);
        return home;
    }

    /**
     * Selects the team tab first so its fragment has a view, then waits for the list to lay out at
     * least one row before returning it.
     */
    private static RecyclerView teamTab(FollowActivity activity) {
        activity.viewPager.setCurrentItem(EntitySuggestionPagerAdapter.TAB_INDEX_TEAM);
        RecyclerView list = ((EntitySuggestionPagerAdapter) activity.viewPager.getAdapter())
                .getFragmentByTabPosition(EntitySuggestionPagerAdapter.TAB_INDEX_TEAM).getView()
                .findViewById(R.id.rv_competitionsuggestion);
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() > 0, 10000));
        return list;
    }

    /** Taps the row's "more" button, then the action of the bottom sheet it opens. */
    private static void tapSheet(FollowActivity activity, String name, int action) {
        // Only laid-out rows are children of the RecyclerView; the tall screen set in @Config
        // gives room for more of them.
        RecyclerView list = teamTab(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row whose texts contain the name gets its more button clicked, not only the
            // first one.
            if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).findViewById(R.id.ib_suggestion_more).performClick();
            }
        }
        // A 200 ms pause, so the sheet is added under the "SuggestionDialog" tag before it is
        // looked up.
        AppTestSupport.waitFor(() -> false, 200);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SuggestionDialog");
        // The action is a view inside the sheet's dialog, such as tv_suggestion_dialog_follow or
        // tv_suggestion_dialog_unfollow.
        sheet.getDialog().findViewById(action).performClick();
    }

    /** The uuids of the team suggestion container the feed shows. */
    @SuppressWarnings("unchecked")
    private static List<String> feedTeamSuggestions(HomeActivity home) {
        // The adapter exposes each item's view type and payload; the suggested-teams container
        // carries its List<Team> as payload.
        JuanAdapterImpl adapter = (JuanAdapterImpl) ((RecyclerView) home.findViewById(R.id.recyclerview_recentarticle_feed)).getAdapter();
        AtomicReference<List<Team>> teams = new AtomicReference<>();
        // Polls for up to 20 s, since the container may arrive after the feed's first items. If
        // several containers match, the last one read wins.
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == R.id.view_type_container_suggested_teams) {
                    teams.set((List<Team>) adapter.getItem(i).getPayload());
                }
            }
            return teams.get() != null;
        }, 20000);
        // Returns an empty list when no container appeared, which the caller's assertion treats as
        // a failure.
        return teams.get() == null ? List.of() : teams.get().stream().map(Team::getUuid).collect(Collectors.toList());
    }

    /**
     * Asks the server for every followed team through listAllFollowed, then blocks until a
     * callback sets a value or 10 s pass.
     */
    private List<String> followedOnServer() {
        AtomicReference<List<String>> uuids = new AtomicReference<>();
        new TeamInteractorImpl(context).listAllFollowed(new JuanInteractor.EntityListReceiver<Team>() {
            @Override
            public void onResponse(EntityListWrapper<Team> response) {
                uuids.set(response.getData().stream().map(Team::getUuid).collect(Collectors.toList()));
            }

            @Override
            public void onFailure(String message) {
                // A failure becomes a one-element list holding its message, so it can never pass
                // as "nothing followed".
                uuids.set(List.of("failure: " + message));
            }
        });
        AppTestSupport.waitFor(() -> uuids.get() != null, 10000);
        // Null when neither callback ran within 10 s.
        return uuids.get();
    }

    /** Play services' instance id, which gives the app its FCM token on a device. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowFirebaseInstanceId {
        /**
         * Returns an already completed task, so listeners the app adds get the id and token
         * without Play services.
         */
        @Implementation
        protected Task<InstanceIdResult> getInstanceId() {
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return "instance-id";
                }

                @Override
                public String getToken() {
                    return "fcm-token";
                }
            });
        }
    }
}
