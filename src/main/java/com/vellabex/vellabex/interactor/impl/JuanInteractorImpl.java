/*
 * Base class for the interactors: it holds the Context and user preferences and builds the request
 * headers and a default callback that subclasses share. getAuthorizationHeader picks a bearer
 * token from preferences and prefers the device token over the access token. The apiKey helpers
 * return fixed single-entry headers. buildCallback returns a callback that only logs, used for
 * requests whose result the caller does not need.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.prefs.UserPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class JuanInteractorImpl implements JuanInteractor {
    private static final String TAG = "JuanInteractor";

    protected Context context;
    /**
     * Null when the no-argument constructor is used or the context is null; getAuthorizationHeader
     * cannot be called in that state.
     */
    protected UserPreferences userPreferences;

    public JuanInteractorImpl() {
    }

    public JuanInteractorImpl(Context context) {
        this.context = context;
        if (context != null) {
            userPreferences = new UserPreferences(context);
        }
    }

    /**
     * Always returns a header; when neither token is stored it sends "Bearer " with an empty token
     * and logs an error. For example, with device token t1 and access token a1 both set, the
     * header is "Bearer t1".
     */
    public Map<String, String> getAuthorizationHeader() {
        String token = "";
        if (userPreferences.getDeviceToken() != null) {
            token = userPreferences.getDeviceToken();
            Log.v(TAG, "getAuthorizationHeader: DEVICE_TOKEN found");
        } else if (userPreferences.getAccessToken() != null) {
            token = userPreferences.getAccessToken();
            Log.v(TAG, "getAuthorizationHeader: ACCESS_TOKEN found");
        } else {
            Log.e(TAG, "getAuthorizationHeader: nothing found");
        }
        Map<String, String> params = new HashMap<>();
        params.put("authorization", "Bearer " + token);
        return params;
    }

    public Map<String, String> getAztecaHeader() {
        Map<String, String> params = new HashMap<>();
        params.put("apiKey", "YOUR_AZTECA_API_KEY");
        return params;
    }

    public Map<String, String> getWikibolV1Header() {
        Map<String, String> params = new HashMap<>();
        params.put("apiKey", "YOUR_WIKIBOL_API_KEY");
        return params;
    }

    /**
     * Used for follow and unfollow requests; failures and replies are only logged, never reported
     * to a caller.
     */
    public Callback buildCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.v(TAG, response.toString());
                if (response.body() != null) {
                    try {
                        // string() reads and consumes the whole body, so the body cannot be read
                        // again after this.
                        Log.v(TAG, response.body().string());
                    } catch (IOException e) {
                        Log.e(TAG, "onResponse: " + e.getMessage());
                    }
                }
            }
        };
    }
}
