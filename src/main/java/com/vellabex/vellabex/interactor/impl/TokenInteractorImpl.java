/*
 * Obtains two tokens through AuthConnect and stores them in the inherited userPreferences.
 * getAccessToken requests an access token and saves it when the response carries one.
 * getDeviceToken first asks Firebase for the instance-id token, then sends it with the stored app
 * instance id. On a success status it saves the returned token and marks the FCM token as sent and
 * refreshed. Both responses are parsed the same way, and the pending Calls are kept so
 * cancelAllCalls can cancel them.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.vellabex.vellabex.data.api.AuthConnect;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Token;
import com.vellabex.vellabex.data.pojo.TokenWrapper;
import com.vellabex.vellabex.interactor.TokenInteractor;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TokenInteractorImpl extends JuanInteractorImpl implements TokenInteractor {

    public static final String TAG = "TokenInteractor";
    /**
     * Each field holds the latest request of its kind and is overwritten by every new request.
     */
    private Call callForAccessToken, callForDeviceToken;

    public TokenInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public void getAccessToken(TokenReceiver receiver) {
        callForAccessToken = AuthConnect.getAccessToken(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                receiver.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.v(TAG, response.toString());

                if (response.body() == null) {
                    receiver.onFailure("body is null");
                    return;
                }

                Token entity;
                String json;

                try {
                    // Reading into a map and writing it back keeps the JSON text for the warning
                    // log; a body whose top level is not a JSON object throws here and is reported
                    // through onFailure.
                    ObjectMapper mapper = new ObjectMapper();
                    LinkedHashMap object = mapper.readValue(response.body().byteStream(), new TypeReference<LinkedHashMap<String, Object>>() {
                    });

                    json = mapper.writeValueAsString(object);
                    entity = mapper.readValue(json, Token.class);
                } catch (Exception e) {
                    receiver.onFailure(e.getMessage());
                    return;
                }

                // A response that parses but has a null access token leaves the stored token
                // unchanged and is reported as a failure.
                if (entity.getAccessToken() != null) {
                    userPreferences.setAccessToken(entity.getAccessToken());
                } else {
                    Log.w(TAG, "onResponse.json: " + json);
                    receiver.onFailure("accessToken is null");
                }
            }
        });
    }

    @Override
    public void getDeviceToken(TokenReceiver receiver) {
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                receiver.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.v(TAG, response.toString());

                if (response.body() == null) {
                    receiver.onFailure("body is null");
                    return;
                }

                TokenWrapper jsonPojo;
                String json;

                try {
                    ObjectMapper mapper = new ObjectMapper();
                    LinkedHashMap object = mapper.readValue(response.body().byteStream(), new TypeReference<LinkedHashMap<String, Object>>() {
                    });
                    json = mapper.writeValueAsString(object);
                    jsonPojo = mapper.readValue(json, TokenWrapper.class);
                } catch (Exception e) {
                    receiver.onFailure(e.getMessage());
                    return;
                }

                // All three checks must pass: a parsed wrapper, a non-null entity and a success
                // status inside that entity; anything else is logged as an error with the raw
                // JSON.
                if (jsonPojo != null && jsonPojo.getEntity() != null && jsonPojo.getEntity().getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    Token data = jsonPojo.getEntity().getData();

                    // The device token and both FCM flags are written before onSuccess, so the
                    // receiver already sees the updated preferences.
                    userPreferences.setDeviceToken(data.getAccessToken());
                    userPreferences.setTokenFcmSent(true);
                    userPreferences.setTokenFcmRefreshed(true);
                    receiver.onSuccess(data);
                } else {
                    Log.e(TAG, "onResponse.json: " + json);
                    receiver.onFailure("token was not received");
                }
            }
        };

        // The device-token request is only sent after the Firebase instance-id task completes, so
        // callForDeviceToken stays unset until then; a failed task reports to the receiver without
        // any network call.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()){
                        callForDeviceToken =
                                AuthConnect.getDeviceToken(task.getResult().getToken(),
                                        userPreferences.getAppInstanceId(),
                                        callback);
                    } else {
                        receiver.onFailure("token fcm was not generated");
                    }
                });
    }

    @Override
    public void cancelAllCalls() {
        // Calls that are already cancelled are skipped.
        if (callForAccessToken != null && !callForAccessToken.isCanceled()) {
            callForAccessToken.cancel();
        }
        if (callForDeviceToken != null && !callForDeviceToken.isCanceled()) {
            callForDeviceToken.cancel();
        }
    }

    @Override
    public String getRestName() {
        return "";
    }
}
