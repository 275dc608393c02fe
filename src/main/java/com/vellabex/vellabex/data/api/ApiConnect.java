/*
 * Sends asynchronous HTTP requests through one shared OkHttp client to the base URLs of
 * ServerType. The public post, put, get and delete all go through fetch. fetch picks an auth
 * header for the server type and joins base URL, path and optional query. For POST and PUT it
 * attaches a UTF-8 body from buildRequestBody, then enqueues the call and returns it so the caller
 * can cancel it. The deprecated post goes through send instead, which chooses credentials itself
 * and adapts OkHttp's Callback to ApiResponse.
 */
package com.vellabex.vellabex.data.api;

import android.util.Log;

import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.DataType;
import com.vellabex.vellabex.data.constant.HttpMethod;
import com.vellabex.vellabex.data.constant.ServerType;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class ApiConnect {
    private static final String TAG = "ApiConnect";

    /**
     * Every request here shares this client, so they share one connection pool and dispatcher;
     * connect and read each time out after 30 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static Call post(ServerType serverType, String path, String body, DataType dataType,
                            Map<String, String> header, Callback callback) {
        // dataType must be non-null, because the body's contentType() calls equals on it; body is
        // written verbatim as UTF-8.
        return fetch(serverType, HttpMethod.POST, path, null, body, dataType, header, callback);
    }

    public static Call put(ServerType serverType, String path, String body, DataType dataType,
                           Map<String, String> header, Callback callback) {
        return fetch(serverType, HttpMethod.PUT, path, null, body, dataType, header, callback);
    }

    /**
     * query is appended after a '?' only when non-null and non-empty, and is not encoded here;
     * e.g. path "/teams" with query "page=2" gives the base URL + "/teams?page=2".
     */
    public static Call get(ServerType serverType, String path, String query,
                           Map<String, String> header, Callback callback) {
        return fetch(serverType, HttpMethod.GET, path, query, null, null, header, callback);
    }

    public static Call delete(ServerType serverType, String path,
                              Map<String, String> header, Callback callback) {
        return fetch(serverType, HttpMethod.DELETE, path, null, null, null, header, callback);
    }

//===================================== private ======================================

    private static Call fetch(ServerType serverType, HttpMethod method, String path, String query,
                              String dataSent, DataType dataType, Map<String, String> header,
                              Callback callback) {
        String staticHeader = "key";
        String staticToken = "value";
        // ADMIN_WIKIBOL and SERVING_WIKIBOL read the token from the map's lower-case key
        // "authorization" and send it as "Authorization". AZTECA and WIKIBOL_V1 send the map's
        // "apiKey" entry. For these four types header must be non-null and hold the key, since
        // OkHttp rejects a null header value. Other types keep the default pair.
        if (serverType.equals(ServerType.ADMIN_WIKIBOL) || serverType.equals(ServerType.SERVING_WIKIBOL)) {
            staticHeader = "Authorization";
            staticToken = header.get("authorization");
        } else if (serverType.equals(ServerType.AZTECA) || serverType.equals(ServerType.WIKIBOL_V1)) {
            staticHeader = "apiKey";
            staticToken = header.get("apiKey");
        }

        String uri = serverType.getUrl() + path;
        if (query != null && !query.isEmpty()) uri += "?" + query;

        Request request = null;
        if (method.equals(HttpMethod.GET)) {
            request = new Request.Builder().header(staticHeader, staticToken).url(uri).build();
        } else if (method.equals(HttpMethod.POST)) {
            request = new Request.Builder().header(staticHeader, staticToken).url(uri)
                    .post(buildRequestBody(dataType, dataSent)).build();
        } else if (method.equals(HttpMethod.PUT)) {
            request = new Request.Builder().header(staticHeader, staticToken).url(uri)
                    .put(buildRequestBody(dataType, dataSent)).build();
        } else if (method.equals(HttpMethod.DELETE)) {
            request = new Request.Builder().header(staticHeader, staticToken).url(uri)
                    .delete().build();
        }
        // request stays null only when method matches none of the four branches; then nothing is
        // sent and null is returned.
        if (request != null) {
            Log.v(TAG, "fetch " + request.toString());
            Log.v(TAG, "header " + staticHeader);
            if (dataSent != null) Log.v(TAG, dataSent);
            // enqueue returns at once; OkHttp runs the call on its dispatcher threads and invokes
            // callback there, not on the Android main thread.
            Call call = client.newCall(request);
            call.enqueue(callback);
            return call;
        } else return null;
    }

    /**
     * contentType() is parsed from dataType only for FORM_URLENCODED or JSON; for any other type
     * it is null and OkHttp adds no Content-Type header.
     */
    private static RequestBody buildRequestBody(final DataType dataType, final String dataSent) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                if (dataType.equals(DataType.FORM_URLENCODED)) {
                    return MediaType.parse(dataType.getMediaType());
                } else if (dataType.equals(DataType.JSON)) {
                    return MediaType.parse(dataType.getMediaType());
                } else return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeUtf8(dataSent);
            }
        };
    }

//================================ deprecated ===========================================

    @Deprecated
    public static void post(ServerType serverType, String path, String query, String json,
                            DataType dataType, ApiResponse response) {
        // Unlike the newer post, this one also forwards a query string and reports through
        // ApiResponse.
        send(serverType, path, query, HttpMethod.POST, json, dataType, response);
    }

    /**
     * Only GET and POST are built here; any other method is logged and returns without calling the
     * callback.
     */
    @Deprecated
    private static void send(ServerType serverType, String path, String query, HttpMethod method,
                             String json, DataType dataType, ApiResponse callback) {

        // AZTECA uses the constant partner key, AUTH_WIKIBOL an HTTP Basic value from
        // Credentials.basic; VELLABEX and all other types send the default pair.
        String staticHeader = "key";
        String staticToken = "value";
        if (serverType.equals(ServerType.AZTECA)) {
            staticHeader = "apiKey";
            staticToken = Constant.Api.APIKEY_AZTECA;
        } else if (serverType.equals(ServerType.VELLABEX)) {
            staticHeader = "key";
            staticToken = "value";
        } else if (serverType.equals(ServerType.AUTH_WIKIBOL)) {
            staticHeader = "Authorization";
            staticToken = Credentials.basic("admin", "YOUR_CLIENT_SECRET");
        }

        String uri = serverType.getUrl() + path;
        if (query != null && !query.isEmpty()) uri += "?" + query;

        Request request = null;
        if (method.equals(HttpMethod.GET)) {
            request = new Request.Builder().header(staticHeader, staticToken).url(uri).build();
        } else if (method.equals(HttpMethod.POST)) {

            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    if (dataType.equals(DataType.FORM_URLENCODED))
                        return MediaType.parse(dataType.getMediaType());
                    else if (dataType.equals(DataType.JSON))
                        return MediaType.parse(dataType.getMediaType());
                    else return null;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    sink.writeUtf8(json);
                }
            };

            request = new Request.Builder().header(staticHeader, staticToken).url(uri).post(body).build();
        }
        if (request != null) {
            Log.i(TAG, "connecting to " + uri);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "onFailure callback");
                    e.printStackTrace();
                    callback.onFailure(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status goes to the caller's onFailure, and its body is closed.
                    if (!response.isSuccessful()) {
                        response.close();
                        callback.onFailure(new IOException("Unexpected code " + response));
                        return;
                    }
                    // string() reads the whole body into memory and closes the response; when
                    // body() is null neither ApiResponse method is called.
                    if (response.body() != null) {
                        String body = response.body().string();
                        callback.onSuccess(body);
                    }
                }
            });
        } else Log.d(TAG, "request is null: " + uri);
    }
}
