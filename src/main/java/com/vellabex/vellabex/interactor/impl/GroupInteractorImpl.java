/*
 * Loads group statistics for one season from the serving server and passes the parsed
 * EntityListWrapper of Group to the caller. getStatsBySeason sends a GET to
 * /temp/stats/general/{uuid}, parses the body in two passes, and reports network and parse errors
 * through receiver.onFailure; nothing is cached. The single Call field lets cancelAllCalls stop
 * the latest request.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.domain.wikibol.Group;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.GroupInteractor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GroupInteractorImpl extends JuanInteractorImpl implements GroupInteractor {
    private static final String TAG = "GroupInteractor";

    /**
     * Holds only the most recent request; each getStatsBySeason call replaces it.
     */
    private Call getBySeasonCall;

    public GroupInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public void getStatsBySeason(String uuid, final EntityListReceiver<Group> receiver) {
        // getRestName supplies "stats", so uuid abc gives the path /temp/stats/general/abc.
        getBySeasonCall = ApiConnect.get(ServerType.SERVING_WIKIBOL,
                "/temp/" + this.getRestName() + "/general/" + uuid,
                null,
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
                        String json;
                        EntityListWrapper<Group> entityListWrapper;
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // Parsing to a map and writing it back to a string keeps the raw JSON
                            // text for the warning log below.
                            Map<String, Object> map = mapper.readValue(response.body().byteStream(),
                                    new TypeReference<LinkedHashMap<String, Object>>() {
                                    });
                            json = mapper.writeValueAsString(map);
                            entityListWrapper = mapper.readValue(json, new TypeReference<EntityListWrapper<Group>>() {
                            });
                        } catch (Exception e) {
                            receiver.onFailure(e.getMessage());
                            return;
                        }
                        // A non-success status is logged but still delivered, so the receiver must
                        // check getStatus itself.
                        if (entityListWrapper.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                            Log.w(TAG, "onResponse.json: " + json);
                        }
                        receiver.onResponse(entityListWrapper);
                    }
                });
    }

    @Override
    public String getRestName() {
        return "stats";
    }

    @Override
    public void cancelAllCalls() {
        if (getBySeasonCall != null) getBySeasonCall.cancel();
    }
}
