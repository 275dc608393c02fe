/*
 * Requests one page of matchdays for a competition from the serving API and hands the decoded list
 * wrapper to a receiver, and cancelAllCalls can stop the most recent request. The callback reports
 * a transport error, a missing body or a decoding error through onFailure and otherwise passes the
 * wrapper on, logging it when its status is not success.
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
import com.vellabex.vellabex.data.domain.wikibol.Matchday;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.MatchdayInteractor;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MatchdayInteractorImpl extends JuanInteractorImpl implements MatchdayInteractor {

    private static final String TAG = "MatchdayInteractor";

    private Call listByCompetitionCall;

    public MatchdayInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public String getRestName() {
        return "matchday";
    }

    @Override
    public void getListByCompetition(String competitionUuid, int size, int page, String order, final JuanInteractor.EntityListReceiver<Matchday> receiver) {
        // For competition "c1", size 10, page 2 and order "DESC" this requests
        // "/matchday/list/competition/c1" with query "size=10&page=2&order=DESC".
        listByCompetitionCall = ApiConnect.get(
                ServerType.SERVING_WIKIBOL,
                "/" + getRestName() + "/list/competition/" + competitionUuid,
                "size=" + size + "&page=" + page + "&order=" + order,
                getAuthorizationHeader(),
                new Callback() {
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

                        EntityListWrapper<Matchday> wrapper;
                        ObjectMapper objectMapper = new ObjectMapper();

                        String json = null;
                        try {
                            // Reading into a map and re-serialising keeps the reply text for the
                            // warning below before it is bound to EntityListWrapper<Matchday>; any
                            // exception ends the callback after onFailure.
                            LinkedHashMap map = objectMapper.readValue(response.body().byteStream(),
                                    new TypeReference<LinkedHashMap<String, Object>>() {
                                    });
                            json = objectMapper.writeValueAsString(map);
                            wrapper = objectMapper.readValue(json, new TypeReference<EntityListWrapper<Matchday>>() {
                            });
                        } catch (Exception e) {
                            receiver.onFailure(e.getMessage());

                            return;
                        }

                        // A status other than success is only logged; the wrapper still goes to
                        // the receiver.
                        if (wrapper.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                            Log.w(TAG, "onResponse.json: " + json);
                        }

                        receiver.onResponse(wrapper);
                    }
                });
    }

    @Override
    public void cancelAllCalls() {
        // Only the latest request is held, so requests started before it cannot be cancelled here.
        if (listByCompetitionCall != null) {
            listByCompetitionCall.cancel();
        }
    }

}
