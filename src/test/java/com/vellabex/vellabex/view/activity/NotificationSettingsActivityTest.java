/*
 * Opens the notification settings screen for a team fetched from the server, flips the goal switch
 * and waits for the save's log. It then points the server property at a port that refuses
 * connections, so flipping the cards switch fails with a toast. Reopening the screen must show
 * goal flipped and cards unchanged.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Context;
import android.content.Intent;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A followed team's notification settings: the switch a user taps is saved, and the screen opened
 * again shows what the server then returns.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsActivityTest {

    @Test
    public void savedSwitchIsWhatTheServerReturnsOnReload() throws Exception {
        AppTestSupport.signIn();
        Context context = RuntimeEnvironment.getApplication();
        Team team = AppTestSupport.fetch(r -> new TeamInteractorImpl(context).list(20, 0, "name_en ASC", r), "team-norte");
        // As the entity suggestion dialog's configure action opens it.
        Intent intent = new Intent(context, NotificationSettingsActivity.class)
                .putExtra("com.vellabex.vellabex.data.constant.extra.TEAM", team);

        NotificationSettingsActivity first = open(intent);
        // Expected after the reload: goal flipped by the tap below, and cards as it is now,
        // because its save never reaches the server.
        boolean goal = !first.swGoal.isChecked();
        boolean cards = first.swCards.isChecked();
        first.swGoal.performClick();
        // The presenter logs the server's answer to the save.
        assertTrue(AppTestSupport.waitFor(() -> !ShadowLog.getLogsForTag("NotificationSettingsPre").isEmpty(), 10000));

        // A save that cannot reach the server tells the user.
        String server = System.getProperty("vellabex.server");
        // Port 0 binds a free port. Leaving the try closes the socket, so connections to that port
        // are refused afterwards.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("vellabex.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            first.swCards.performClick();
            assertTrue(AppTestSupport.waitFor(() -> "Ocurrió un error, inténtalo más tarde."
                    .equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            // Restored in finally, so the reload below reaches the real server even when the toast
            // check fails.
            System.setProperty("vellabex.server", server);
        }

        NotificationSettingsActivity reopened = open(intent);
        assertEquals(goal, reopened.swGoal.isChecked());
        assertEquals(cards, reopened.swCards.isChecked());
    }

    private static NotificationSettingsActivity open(Intent intent) {
        NotificationSettingsActivity activity = Robolectric.buildActivity(NotificationSettingsActivity.class, intent)
                .setup().get();
        // The goal switch being enabled is taken as the sign that the settings have loaded from
        // the server.
        assertTrue(AppTestSupport.waitFor(() -> activity.swGoal.isEnabled(), 10000));
        return activity;
    }
}
