/*
 * Looks up the latest active season of a competition on the serving API and passes the parsed
 * EntityWrapper<Season> to a receiver. The single request is kept in one Call field for
 * cancelAllCalls. Network errors, a null body and parse errors go to receiver.onFailure. Any
 * parsed response, successful or not, goes to onResponse.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.domain.wikibol.Season;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.interactor.SeasonInteractor;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SeasonInteractorImpl extends JuanInteractorImpl implements SeasonInteractor {

    private static final String TAG = "SeasonInteractor";
    /**
     * Replaced by each lookup, so cancelAllCalls stops the latest one.
     */
    private Call lastActiveByCompetitionCall;

    public SeasonInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public void getLastActiveByCompetitionUuid(String uuid, EntityReceiver<Season> receiver) {

        // The path is /season/competition/{uuid}, built from getRestName with the uuid inserted
        // unencoded.
        this.lastActiveByCompetitionCall = ApiConnect.get(ServerType.SERVING_WIKIBOL, "/" + this.getRestName() + "/competition/" + uuid, null, this.getAuthorizationHeader(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                receiver.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.v(TAG, response.toString());

                EntityWrapper<Season> season;

                if(response.body() == null) {
                    receiver.onFailure("body is null");
                    return;
                }

                ObjectMapper mapper = new ObjectMapper();
                String json;
                try {
                    // Parsing goes through a generic map and back to a string so the raw JSON can
                    // be logged if the status is not success.
                    LinkedHashMap<String, Object> seasonMap = mapper.readValue(response.body().byteStream(), new TypeReference<LinkedHashMap<String, Object>>(){});
                    json = mapper.writeValueAsString(seasonMap);

                    season = mapper.readValue(json, new TypeReference<EntityWrapper<Season>>(){});
                }catch(Exception e) {
                    receiver.onFailure(e.getMessage());
                    return;
                }

                // A non-success status is only logged, never turned into a failure, so receivers
                // must check getStatus themselves.
                if(season.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    Log.w(TAG, "onResponse.json: " + json);
                }

                receiver.onResponse(season);
            }
        });
    }

    @Override
    public void cancelAllCalls() {
        if(this.lastActiveByCompetitionCall != null) this.lastActiveByCompetitionCall.cancel();
    }

    @Override
    public String getRestName() {
        return "season";
    }
}
