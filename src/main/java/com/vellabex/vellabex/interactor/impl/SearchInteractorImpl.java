/*
 * Runs one free-text search across the player, coach and team cores of the v1 API and hands the
 * parsed result to a receiver. searchInCores stores its Call so cancelAllCalls can stop it. The
 * response body is mapped straight into TagSearchWrapper, with no status check and no cache, and
 * every failure reaches the receiver as a message string.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.response.wrapper.TagSearchWrapper;
import com.vellabex.vellabex.interactor.SearchInteractor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SearchInteractorImpl extends JuanInteractorImpl implements SearchInteractor {

    private static final String TAG = "SearchInteractor";

    private Call callForSearchInCores;

    public SearchInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public void searchInCores(String queryText, SearchReceiver receiver) {
        // queryText is URL-encoded, like in the per-entity search methods.
        // raw=true is passed on to the server as given.
        try {
            queryText = URLEncoder.encode(queryText, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, e.getMessage());
        }
        // The query string is fixed apart from q; for example, 'abc' gives
        // cores=player,coach,team&raw=true&q=abc. This request sends getWikibolV1Header rather
        // than the authorization header the other interactors use.
        this.callForSearchInCores = ApiConnect.get(ServerType.WIKIBOL_V1, "/search", "cores=player,coach,team&raw=true&q=" + queryText, this.getWikibolV1Header(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                receiver.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.v(TAG, response.toString());

                TagSearchWrapper tagSearchWrapper;

                if(response.body() == null) {
                    receiver.onFailure("body is null");
                    return;
                }

                ObjectMapper mapper = new ObjectMapper();
                try {
                    // There is no intermediate map here: the body stream is bound to the class in
                    // one step, and any mapping error becomes a failure.
                    tagSearchWrapper = mapper.readValue(response.body().byteStream(), TagSearchWrapper.class);
                }catch(Exception e) {
                    receiver.onFailure(e.getMessage());
                    return;
                }

                receiver.onResponse(tagSearchWrapper);
            }
        });
    }

    @Override
    public void cancelAllCalls() {
        if(this.callForSearchInCores != null) this.callForSearchInCores.cancel();
    }

    @Override
    public String getRestName() {
        // Returns null; searchInCores uses the fixed /search path and never reads it.
        return null;
    }
}
