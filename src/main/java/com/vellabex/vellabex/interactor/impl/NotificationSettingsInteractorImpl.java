/*
 * Reads and updates notification settings on the admin API: getByTeam fetches a team's settings,
 * and update sends fields for one settings record addressed by its own uuid. Both requests store
 * their Call for cancelAllCalls and share one callback builder that decodes a single-entity
 * wrapper. Transport errors, a missing body or a decoding error go to onFailure; any decoded
 * wrapper, success or not, goes to onResponse.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.DataType;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.domain.wikibol.NotificationSettings;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.interactor.NotificationSettingsInteractor;
import com.vellabex.vellabex.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NotificationSettingsInteractorImpl extends JuanInteractorImpl implements NotificationSettingsInteractor {

    private static final String TAG = "NotificationSettingsInt";

    private Call callOfUpdate;
    private Call callOfGetByTeam;

    public NotificationSettingsInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public String getRestName() {
        return "notification-settings";
    }

    @Override
    public void update(String uuid, HashMap<String, Object> fields, final JuanInteractor.EntityReceiver<NotificationSettings> receiver) {
        // Sent as a PUT whose body is the fields map turned to JSON by Util.mapToJson and marked
        // with the JSON data type; for uuid "s1" the path is "/notification-settings/s1".
        callOfUpdate = ApiConnect.put(
                ServerType.ADMIN_WIKIBOL,
                "/" + getRestName() + "/" + uuid,
                Util.mapToJson(fields),
                DataType.JSON,
                getAuthorizationHeader(),
                buildEntityCallback(receiver)
        );
    }

    @Override
    public void getByTeam(String teamUuid, final JuanInteractor.EntityReceiver<NotificationSettings> receiver) {
        // Settings are looked up by team uuid, while update addresses them by their own uuid.
        callOfGetByTeam = ApiConnect.get(
                ServerType.ADMIN_WIKIBOL,
                "/" + getRestName() + "/team/" + teamUuid,
                null,
                getAuthorizationHeader(),
                buildEntityCallback(receiver)
        );
    }

    @Override
    public void cancelAllCalls() {
        // Both calls are cancelled independently, and any never started is skipped.
        if (callOfUpdate != null) {
            callOfUpdate.cancel();
        }

        if (callOfGetByTeam != null) {
            callOfGetByTeam.cancel();
        }
    }

    /**
     * Used by both update and getByTeam, so an update reply is decoded into the same single
     * settings wrapper as a read.
     */
    private Callback buildEntityCallback(final JuanInteractor.EntityReceiver<NotificationSettings> receiver) {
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
                    EntityWrapper<NotificationSettings> wrapper;
                    ObjectMapper objectMapper = new ObjectMapper();

                    String json = null;
                    try {
                        // The body is parsed to a generic map and written back to text before
                        // binding, so that text can be logged on a non-success status; any
                        // exception while reading or binding ends the callback after onFailure.
                        LinkedHashMap map = objectMapper.readValue(response.body().byteStream(),
                                new TypeReference<LinkedHashMap<String, Object>>() {
                                });
                        json = objectMapper.writeValueAsString(map);
                        wrapper = objectMapper.readValue(json, new TypeReference<EntityWrapper<NotificationSettings>>() {
                        });
                    } catch (Exception e) {
                        receiver.onFailure(e.getMessage());

                        return;
                    }

                    // A failing status is not turned into onFailure; the receiver sees the wrapper
                    // and must read its status.
                    if (wrapper.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                        Log.w(TAG, "onResponse.json: " + json);
                    }

                    receiver.onResponse(wrapper);
                }
            }
        };
    }
}
