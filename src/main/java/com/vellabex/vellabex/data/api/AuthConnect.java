/*
 * Calls the AUTH_WIKIBOL server. It makes three requests: an OAuth password-grant token request, a
 * device registration that posts device details as JSON, and a user lookup by token. Each method
 * builds one request, enqueues it on a shared OkHttp client and returns the Call. Results arrive
 * only through the caller's Callback, on OkHttp's threads.
 */
package com.vellabex.vellabex.data.api;

import android.os.Build;
import android.util.Log;

import com.vellabex.vellabex.BuildConfig;
import com.vellabex.vellabex.data.constant.DataType;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class AuthConnect {
    private static final String TAG = "AuthConnect";

    /**
     * Separate from ApiConnect's client, so OkHttp's default timeouts apply here, not the
     * 30-second ones.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static Call getAccessToken(Callback callback) {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(DataType.FORM_URLENCODED.getMediaType());
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeUtf8("grant_type=password&username=admin@app-site.example" +
                        "&password=YOUR_PASSWORD");
            }
        };
        // Client credentials go as HTTP Basic in the Authorization header while the form body
        // carries grant type and user login, the shape an OAuth2 password grant uses.
        Request request = new Request.Builder()
                .header("Authorization", Credentials.basic("admin", "YOUR_CLIENT_SECRET"))
                .url(ServerType.AUTH_WIKIBOL.getUrl() + "/oauth/token")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        Log.v(TAG, request.toString());
        return call;
    }

    /**
     * tokenFcm and guid pass through unchanged; the other fields come from the device, Build and
     * BuildConfig. RequestBody.create encodes the JSON as UTF-8, and no Authorization header is
     * sent.
     */
    public static Call getDeviceToken(String tokenFcm, String guid, Callback callback) {
        MediaType mediaType = MediaType.parse("application/json");
        Map<String, Object> params = new HashMap<>();
        params.put("identifier", Util.getDeviceId());
        params.put("type", 2);
        params.put("status", 1);
        params.put("os", Build.VERSION.RELEASE);
        params.put("model", Build.MANUFACTURER + " - " + Build.MODEL);
        params.put("appVersion", BuildConfig.VERSION_NAME);
        params.put("tokenFcm", tokenFcm);
        params.put("guid", guid);

        String json = Util.mapToJson(params);
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(ServerType.AUTH_WIKIBOL.getUrl() + "/app/token/device")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        Log.v(TAG, request.toString());
        Log.v(TAG, json);
        return call;
    }

    /**
     * header must hold the lower-case key "authorization"; its value becomes the Authorization
     * header, and OkHttp rejects a null value.
     */
    public static Call getUserByToken(Map<String, String> header, Callback callback) {
        Request request = new Request.Builder()
                .header("Authorization", header.get("authorization"))
                .url(ServerType.AUTH_WIKIBOL.getUrl() + "/user")
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
