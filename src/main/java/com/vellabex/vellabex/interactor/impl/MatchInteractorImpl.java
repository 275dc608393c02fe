/*
 * Requests matches from the serving API, either one match by uuid (directly or under the cache
 * path) or lists by matchday or by team, and passes each decoded reply to a receiver. Each public
 * request builds its path from the rest name "match", stores its Call in its own field so
 * cancelAllCalls can cancel all four kinds, and hands the response to one of two callback
 * builders. buildEntityCallback decodes a single-match wrapper and buildEntityListCallback a list
 * wrapper; both report transport errors, a missing body or a decoding error through onFailure and
 * deliver every decoded wrapper, success or not, through onResponse.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.interactor.MatchInteractor;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MatchInteractorImpl extends JuanInteractorImpl implements MatchInteractor {

    private static final String TAG = "MatchInteractor";

    /**
     * One field per request kind, each holding only the latest call of that kind; a repeat request
     * replaces the reference, so an earlier call of the same kind can no longer be cancelled here.
     */
    private Call getListByMatchDayCall;
    private Call getListByTeamCall;
    private Call getByUuidCall;
    private Call callForGetByUuidFromCache;

    public MatchInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public String getRestName() {
        return "match";
    }

    @Override
    public void getByUuid(String matchUuid, JuanInteractor.EntityReceiver<Match> receiver) {
        // For matchUuid "abc" the path is "/match/abc" with no query string.
        getByUuidCall = ApiConnect.get(ServerType.SERVING_WIKIBOL,
                "/" + getRestName() + "/" + matchUuid,
                null,
                getAuthorizationHeader(),
                buildEntityCallback(receiver));
    }

    @Override
    public void getByUuidFromCache(String matchUuid, JuanInteractor.EntityReceiver<Match> receiver) {
        // Same as getByUuid but under the "/cache" prefix, so "abc" becomes "/cache/match/abc";
        // both share the single-entity callback.
        callForGetByUuidFromCache = ApiConnect.get(ServerType.SERVING_WIKIBOL,
                "/cache/" + getRestName() + "/" + matchUuid,
                null,
                getAuthorizationHeader(),
                buildEntityCallback(receiver));
    }

    @Override
    public void getListByMatchDay(String matchdayUuid, int size, int page, String order, JuanInteractor.EntityListReceiver<Match> receiver) {
        // With size 20, page 0 and order "ASC" the query is "size=20&page=0&order=ASC"; the order
        // text is inserted exactly as given.
        getListByMatchDayCall = ApiConnect.get(ServerType.SERVING_WIKIBOL,
                "/" + getRestName() + "/list/matchday/" + matchdayUuid,
                "size=" + size + "&page=" + page + "&order=" + order,
                getAuthorizationHeader(),
                buildEntityListCallback(receiver));
    }

    @Override
    public void getListByTeam(String teamUuid, JuanInteractor.EntityListReceiver<Match> receiver) {
        // Team lists carry no paging or order parameters.
        getListByTeamCall = ApiConnect.get(ServerType.SERVING_WIKIBOL,
                "/" + getRestName() + "/list/team/" + teamUuid,
                null,
                getAuthorizationHeader(),
                buildEntityListCallback(receiver));
    }

    @Override
    public void cancelAllCalls() {
        // Each stored call is cancelled independently, and fields never set are skipped.
        if (getListByMatchDayCall != null) {
            getListByMatchDayCall.cancel();
        }

        if (getByUuidCall != null) {
            getByUuidCall.cancel();
        }

        if (getListByTeamCall != null) {
            getListByTeamCall.cancel();
        }

        if (callForGetByUuidFromCache != null) {
            callForGetByUuidFromCache.cancel();
        }
    }

    /**
     * Shared by getByUuid and getByUuidFromCache, so both report results the same way.
     */
    private Callback buildEntityCallback(final JuanInteractor.EntityReceiver<Match> receiver) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                receiver.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.v(TAG, response.toString());

                if (response.body() == null) {
                    receiver.onFailure("body is null");
                } else {
                    EntityWrapper<Match> wrapper;
                    ObjectMapper objectMapper = new ObjectMapper();

                    String json = null;
                    try {
                        // The body is parsed to a generic map and re-serialised before binding, so
                        // the decoded text is available for the warning log below; a read or
                        // decode error of any kind reaches onFailure with the exception's message,
                        // which may be null.
                        LinkedHashMap map = objectMapper.readValue(response.body().byteStream(),
                                new TypeReference<LinkedHashMap<String, Object>>() {
                                });
                        json = objectMapper.writeValueAsString(map);
                        wrapper = objectMapper.readValue(json, new TypeReference<EntityWrapper<Match>>() {
                        });
                    } catch (Exception e) {
                        receiver.onFailure(e.getMessage());

                        return;
                    }

                    // A non-success status is logged but not treated as a failure; the receiver
                    // still gets the wrapper and must check the status itself.
                    if (wrapper.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                        Log.w(TAG, "onResponse.json: " + json);
                    }

                    receiver.onResponse(wrapper);
                }
            }
        };
    }

    /**
     * Shared by getListByMatchDay and getListByTeam; unlike the single-entity callback it returns
     * early on a missing body instead of branching.
     */
    private Callback buildEntityListCallback(final JuanInteractor.EntityListReceiver<Match> receiver) {
        return new Callback() {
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

                EntityListWrapper<Match> wrapper;
                ObjectMapper objectMapper = new ObjectMapper();

                String json = null;
                try {
                    LinkedHashMap map = objectMapper.readValue(response.body().byteStream(),
                            new TypeReference<LinkedHashMap<String, Object>>() {
                            });
                    json = objectMapper.writeValueAsString(map);
                    wrapper = objectMapper.readValue(json, new TypeReference<EntityListWrapper<Match>>() {
                    });
                } catch (Exception e) {
                    receiver.onFailure(e.getMessage());

                    return;
                }

                // Match lists are passed on unfiltered whatever their status.
                if (wrapper.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    Log.w(TAG, "onResponse: " + json);
                }

                receiver.onResponse(wrapper);
            }
        };
    }
}
