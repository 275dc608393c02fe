package com.vellabex.vellabex.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.view.activity.ArticleActivity;
import com.vellabex.vellabex.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message as FCM delivers it: the notification it posts opens HomeActivity, which opens
 * the article once its content shows; a new FCM token is registered on AZTECA.
 */
@RunWith(RobolectricTestRunner.class)
public class JuanMessagingServiceTest {

    @Test
    public void articleMessagePostsNotificationThatOpensTheArticle() throws Exception {
        AppTestSupport.startServer();
        RemoteMessage message = new RemoteMessage.Builder("x@fcm")
                .addData("type", "article").addData("uuid", "art-sierra-costa")
                .addData("title", "Sierra remonta").addData("body", "Vence a Costa").build();
        Robolectric.buildService(JuanMessagingService.class).create().get().onMessageReceived(message);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Sierra remonta", shadowOf(notification).getContentTitle().toString());
        assertEquals("Vence a Costa", shadowOf(notification).getContentText().toString());

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tapped).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 10000));
        assertEquals(ArticleActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("art-sierra-costa", next[0].getStringExtra("com.vellabex.vellabex.data.constant.extra.UUID"));
    }

    @Test
    public void newTokenIsRegisteredOnAzteca() throws Exception {
        AppTestSupport.startServer();
        Robolectric.buildService(JuanMessagingService.class).create().get().onNewToken("fcm-token-1");
        assertTrue(AppTestSupport.waitFor(() -> ShadowLog.getLogsForTag(JuanMessagingService.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("updateTokenFcmInAzteca.onSuccess")), 10000));
    }
}
