/*
 * Fetches three per-season team statistics tables from the SERVING_WIKIBOL server and hands each
 * parsed result to a JuanInteractor.EntityListReceiver. Each public getter builds a path from
 * getRestName and the season id and passes it to getStats. getStats sends the request through
 * ApiConnect with the inherited authorization header and parses the body into an EntityListWrapper
 * of TeamStats. The returned Call is kept per table so that cancelAllCalls can cancel the request
 * each table last started.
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
import com.vellabex.vellabex.data.domain.wikibol.TeamStats;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.TeamStatsInteractor;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TeamStatsInteractorImpl extends JuanInteractorImpl implements TeamStatsInteractor {

    private static final String TAG = "TeamStatsInteractor";
    /**
     * Holds only the most recent request for its table; calling the getter again overwrites it, so
     * an earlier call can no longer be reached by cancelAllCalls.
     */
    private Call defensiveTableCall;
    private Call generalTableCall;
    private Call offensiveTableCall;

    public TeamStatsInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public void getDefensiveTableBySeason(String seasonId, JuanInteractor.EntityListReceiver<TeamStats> receiver) {
        // With getRestName returning "stats" and seasonId "42", the path is "/stats/defensive/42".
        defensiveTableCall = getStats("/" + getRestName() + "/defensive/" + seasonId, receiver);
    }

    @Override
    public void getGeneralTableBySeason(String seasonId, JuanInteractor.EntityListReceiver<TeamStats> receiver) {
        // Unlike the other two tables, this path has a "/temp" prefix, giving
        // "/temp/stats/general/42" for seasonId "42".
        generalTableCall = getStats("/temp/" + getRestName() + "/general/" + seasonId, receiver);
    }

    @Override
    public void getOffensiveTableBySeason(String seasonId, JuanInteractor.EntityListReceiver<TeamStats> receiver) {
        offensiveTableCall = getStats("/" + getRestName() + "/offensive/" + seasonId, receiver);
    }

    @Override
    public void cancelAllCalls() {
        // Each field stays null until its getter has run once, hence the checks.
        if (defensiveTableCall != null) {
            defensiveTableCall.cancel();
        }
        if (generalTableCall != null) {
            generalTableCall.cancel();
        }
        if (offensiveTableCall != null) {
            offensiveTableCall.cancel();
        }
    }

    @Override
    public String getRestName() {
        return "stats";
    }

    /**
     * Returns the Call from ApiConnect.get; every callback path ends in exactly one call to the
     * receiver.
     */
    private Call getStats(String path, JuanInteractor.EntityListReceiver<TeamStats> receiver) {

        return ApiConnect.get(ServerType.SERVING_WIKIBOL, path,
                null, getAuthorizationHeader(), new Callback() {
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

                        EntityListWrapper<TeamStats> jsonPojo;
                        String json;
                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // The body is read into a generic map and written back to a string so
                            // the raw JSON is kept for the warning log below; a body whose top
                            // level is not a JSON object fails here and goes to onFailure.
                            LinkedHashMap linkedHashMap = mapper.readValue(response.body().byteStream(), new TypeReference<LinkedHashMap<String, Object>>() {
                            });
                            json = mapper.writeValueAsString(linkedHashMap);
                            jsonPojo = mapper.readValue(json, new TypeReference<EntityListWrapper<TeamStats>>() {
                            });
                        } catch (Exception e) {
                            receiver.onFailure(e.getMessage());
                            return;
                        }

                        // A non-success status is only logged; the wrapper is still passed to
                        // onResponse, so the receiver has to check the status itself.
                        if (jsonPojo.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                            Log.w(TAG, "onResponse.json: " + json);
                        }

                        receiver.onResponse(jsonPojo);
                    }
                });
    }
}
