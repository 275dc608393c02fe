/*
 * Fetches the lineup for one match and tracks whether that request is in flight. getByMatch sets
 * loadingByMatch before sending the GET, and both callback paths clear it before reporting, so
 * callers can read the state through isLoadingByMatch. cancelAllCalls cancels the stored Call and
 * clears the flag. Responses are parsed into a single EntityWrapper of MatchLineup, and nothing is
 * cached.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.data.pojo.MatchLineup;
import com.vellabex.vellabex.interactor.LineupInteractor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LineupInteractorImpl extends JuanInteractorImpl implements LineupInteractor {
    private static final String TAG = "LineupInteractor";

    /**
     * Latest lineup request; each getByMatch call replaces it.
     */
    private Call lineupByMatchCall;

    /**
     * The flag is written on the OkHttp callback thread and read from other threads, so it is
     * volatile.
     */
    private volatile boolean loadingByMatch = false;

    public LineupInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isLoadingByMatch() {
        return loadingByMatch;
    }

    @Override
    public void getByMatch(String matchUuid, final EntityReceiver<MatchLineup> receiver) {
        // Set before the request is built, so the flag is already true while ApiConnect prepares
        // the call.
        loadingByMatch = true;
        lineupByMatchCall = ApiConnect.get(ServerType.SERVING_WIKIBOL,
                "/" + this.getRestName() + "/match/" + matchUuid,
                null,
                getAuthorizationHeader(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Cleared before the receiver runs, so a receiver that checks
                        // isLoadingByMatch already sees false.
                        loadingByMatch = false;
                        receiver.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Cleared first, so every exit below, including a missing body and a parse
                        // failure, leaves the flag false.
                        loadingByMatch = false;
                        Log.v(TAG, response.toString());
                        if (response.body() == null) {
                            receiver.onFailure("body is null");
                            return;
                        }
                        String json;
                        EntityWrapper<MatchLineup> entityWrapper;
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // The map round trip keeps the JSON text for the warning log used when
                            // the status is not success.
                            Map<String, Object> map = mapper.readValue(response.body().byteStream(),
                                    new TypeReference<LinkedHashMap<String, Object>>() {
                                    });
                            json = mapper.writeValueAsString(map);
                            entityWrapper = mapper.readValue(json, new TypeReference<EntityWrapper<MatchLineup>>() {
                            });
                        } catch (Exception e) {
                            receiver.onFailure(e.getMessage());
                            return;
                        }
                        // A non-success status is logged but still passed on, so the receiver
                        // checks the status.
                        if (entityWrapper.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                            Log.w(TAG, "onResponse.json: " + json);
                        }
                        receiver.onResponse(entityWrapper);
                    }
                });
    }

    @Override
    public void cancelAllCalls() {
        if (lineupByMatchCall != null) {
            lineupByMatchCall.cancel();
            // The flag is reset here directly, without waiting for the callback of the cancelled
            // call.
            loadingByMatch = false;
        }
    }

    @Override
    public String getRestName() {
        // Gives the path /lineup/match/{matchUuid}, for example /lineup/match/abc.
        return "lineup";
    }
}
