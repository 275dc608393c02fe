/*
 * Receives Firebase Cloud Messaging events. An incoming message is copied into a JuanNotification
 * and shown as a system notification whose tap opens HomeActivity, carrying the message's type and
 * uuid as extras. A new FCM token is sent to the azteca server's /device/register endpoint. If a
 * device token is already stored, the wikibol side is also told through TokenInteractor and
 * EntitySuggestionHelper. Network calls are asynchronous, and their callbacks only log.
 */
package com.vellabex.vellabex.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.api.ApiResponse;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.DataType;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.domain.wikibol.Token;
import com.vellabex.vellabex.data.pojo.JuanNotification;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.interactor.TokenInteractor;
import com.vellabex.vellabex.interactor.impl.TokenInteractorImpl;
import com.vellabex.vellabex.util.EntitySuggestionHelper;
import com.vellabex.vellabex.util.Util;
import com.vellabex.vellabex.view.activity.HomeActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JuanMessagingService extends FirebaseMessagingService {

    public static final String TAG = "JuanMessagingService";

    public JuanMessagingService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived");
        // Title, body and channel come from the notification part, or for a data-only message
        // from its "title" and "body" data; the data's type and uuid say what the tap opens.
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification content = remoteMessage.getNotification();
        JuanNotification notification = new JuanNotification();
        // Map.get gives null for a missing "title" or "body" key, so a data-only message without
        // them produces a notification with no title or text.
        notification.setTitle(content != null ? content.getTitle() : data.get("title"));
        notification.setBody(content != null ? content.getBody() : data.get("body"));
        // A data-only message leaves the channel null, which sendNotification replaces with the
        // default channel.
        notification.setChannelId(content != null ? content.getChannelId() : null);
        // The extra data is null when the data map can't be turned into ExtraData, and then the
        // tap intent carries no FCM extras.
        notification.setExtraData(parseMapToExtraData(data));
        sendNotification(notification);
    }

    /**
     * called when a token was regenerated or updated
     * @param token the new token generated
     */
    @Override
    public void onNewToken(final String token) {
        Log.d(TAG, "onNewToken: " + token);
        // The two updates are independent: azteca receives the token itself, and the wikibol path
        // reads its state from preferences and does not use the token argument.
        updateTokenFcmInAzteca(token);
        updateTokenFcmInWikibol();
    }

    /**
     * updates the fcm token in azteca server
     * @param token the new fcm token
     */
    private void updateTokenFcmInAzteca(String token) {
        // Builds the body {"device": {mac_address, device_token, device_type, status}}. The
        // mac_address field carries the app instance id from UserPreferences.
        UserPreferences userPreferences = new UserPreferences(this.getApplicationContext());

        Map<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("mac_address", userPreferences.getAppInstanceId());
        deviceMap.put("device_token", token);
        deviceMap.put("device_type", 2);
        deviceMap.put("status", 1);

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("device", deviceMap);

        ObjectMapper objectMapper = new ObjectMapper();
        String dataSent = null;
        try {
            dataSent = objectMapper.writeValueAsString(dataMap);
            Log.v(TAG, "updateTokenFcmInAzteca.dataSent: " + dataSent);

            // The request is asynchronous and is not retried. A failure is only logged, so the
            // server may keep an old token.
            ApiConnect.post(ServerType.AZTECA,
                    "/device/register",
                    null,
                    dataSent,
                    DataType.JSON,
                    new ApiResponse() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "updateTokenFcmInAzteca.onSuccess: " + data);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "updateTokenFcmInAzteca.onFailure: " + e.getMessage());
                        }
                    });
        } catch (JsonProcessingException e) {
            Log.e(TAG, "updateTokenFcmInAzteca.JsonProcessingException: " + e.getMessage());
        }
    }

    /**
     * update the entity suggestions in wikibol with the new token
     */
    private void updateTokenFcmInWikibol() {
        // This runs only when preferences already hold a device token. Without one there is
        // nothing on the wikibol side to refresh.
        boolean mustUpdate = (new UserPreferences(this.getApplicationContext())).getDeviceToken() != null;
        if (mustUpdate) {
            TokenInteractor tokenInteractor = new TokenInteractorImpl(this.getApplicationContext());
            tokenInteractor.getDeviceToken(new TokenInteractor.TokenReceiver() {
                @Override
                public void onFailure(String message) {
                    Log.e(TAG, "updateTokenFcmInWikibol.onFailure: " + message);
                }

                @Override
                public void onSuccess(Token token) {
                    // EntitySuggestionHelper is told only when a Token with a non-null access
                    // token comes back; a null token or missing access token is silently ignored.
                    if (token != null && token.getAccessToken() != null) {
                        EntitySuggestionHelper entitySuggestionHelper = new EntitySuggestionHelper(getApplicationContext());
                        entitySuggestionHelper.onDeviceTokenUpdated();
                    }
                }
            });
        }
    }

    private void sendNotification(JuanNotification notification) {
        // Create an explicit intent for an Activity in your app
        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
        // closed and that instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (notification.getExtraData() != null) {
            intent.putExtra(Constant.Extra.FCM_TYPE, notification.getExtraData().getType());
            intent.putExtra(Constant.Extra.FCM_ID, notification.getExtraData().getUuid());
        }

        // The notification's id is the request code, so each notification gets its own PendingIntent
        // (intents that differ only in extras match). FLAG_ONE_SHOT: the intent fires at most once.
        // FLAG_IMMUTABLE is the mutability flag that Android 12 and later require for PendingIntent.
        int notificationId = Util.getNotificationId();
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                notificationId,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The default channel id comes from resources, so that channel must exist for the
        // notification to show on Android 8 and later.
        String channelId = notification.getChannelId() != null ? notification.getChannelId() : getString(R.string.channel_id_default);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setColor(getResources().getColor(R.color.colorPrimaryVariant, null))
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Each notification takes its id from Util.getNotificationId(), so separate notifications
            // can stack instead of replacing each other.
            notificationManager.notify(notificationId, builder.build());
        } else {
            Log.e(TAG, "notificationManager is null");
        }
    }

    /**
     * Round-trips the string map through JSON so that Jackson can map its keys onto ExtraData's
     * properties. Any exception during either step is swallowed and gives null.
     */
    private JuanNotification.ExtraData parseMapToExtraData(Map<String, String> values) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            String jsonString = objectMapper.writeValueAsString(values);
            return objectMapper.readValue(jsonString, JuanNotification.ExtraData.class);
        } catch(Exception ex) {
        }
        return null;
    }

}
