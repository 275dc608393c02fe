/*
 * Builds the messaging service under Robolectric, passes it two data messages and reads the posted
 * notifications from the shadow NotificationManager. Each notification's content intent is
 * replayed as the launch intent of a fresh HomeActivity. The test then polls for the activity that
 * HomeActivity starts next. A second test hands the service a new token and polls the log under
 * the service's TAG for the success line.
 */
package com.vellabex.vellabex.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.view.activity.ArticleActivity;
import com.vellabex.vellabex.view.activity.HomeActivity;
import com.vellabex.vellabex.view.activity.MatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as FCM delivers them: each notification posted opens HomeActivity, which opens
 * its article or match once its content shows; a new FCM token is registered on AZTECA.
 */
@RunWith(RobolectricTestRunner.class)
public class JuanMessagingServiceTest {

    @Test
    public void messagesPostNotificationsThatEachOpenTheirArticleOrMatch() throws Exception {
        // The stub answers the content HomeActivity loads before it opens the target screen.
        AppTestSupport.startServer();
        JuanMessagingService service = Robolectric.buildService(JuanMessagingService.class).create().get();
        service.onMessageReceived(message("article", "art-sierra-costa", "Sierra remonta"));
        // The type match2 selects the match path; tapping this notification must lead to
        // MatchActivity.
        service.onMessageReceived(message("match2", "match-sierra-costa", "Final en Sierra"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Two notifications, so the second post did not replace the first in the tray.
        assertEquals(2, notifications.size());
        Notification article = find(notifications, "Sierra remonta");
        // The body data value becomes the content text; the title value is what find matches on.
        assertEquals("Vence a Costa", shadowOf(article).getContentText().toString());

        // Both are in the tray before either is tapped; each opens its own content.
        Intent next = tap(find(notifications, "Final en Sierra"));
        assertEquals(MatchActivity.class.getName(), next.getComponent().getClassName());
        next = tap(article);
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("art-sierra-costa", next.getStringExtra("com.vellabex.vellabex.data.constant.extra.UUID"));
    }

    /**
     * All four values go into the data payload, none into a notification payload, so the service
     * builds the notification from them.
     */
    private static RemoteMessage message(String type, String uuid, String title) {
        return new RemoteMessage.Builder("x@fcm").addData("type", type).addData("uuid", uuid)
                .addData("title", title).addData("body", "Vence a Costa").build();
    }

    private static Notification find(List<Notification> notifications, String title) {
        // Matches on the content title; orElseThrow fails the test if no notification has it.
        return notifications.stream().filter(n -> title.equals(shadowOf(n).getContentTitle().toString()))
                .findFirst().orElseThrow(AssertionError::new);
    }

    /** Starts HomeActivity with the notification's intent and returns the screen it opens. */
    private static Intent tap(Notification notification) {
        // getSavedIntent gives the intent the PendingIntent wraps, which is then used as
        // HomeActivity's launch intent.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tapped).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array carries the started intent out of the lambda; polls for up to 10
        // seconds because HomeActivity opens the next screen only after its content arrives.
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 10000));
        return next[0];
    }

    @Test
    public void newTokenIsRegisteredOnAzteca() throws Exception {
        AppTestSupport.startServer();
        Robolectric.buildService(JuanMessagingService.class).create().get().onNewToken("fcm-token-1");
        // The registration result is only visible in the log, so ShadowLog is polled for the
        // onSuccess prefix.
        assertTrue(AppTestSupport.waitFor(() -> ShadowLog.getLogsForTag(JuanMessagingService.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("updateTokenFcmInAzteca.onSuccess")), 10000));
    }
}
