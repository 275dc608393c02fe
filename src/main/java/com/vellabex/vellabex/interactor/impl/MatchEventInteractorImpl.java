/*
 * Fetches the events of one match from the serving API, decodes the JSON reply into a list wrapper
 * and, on success, keeps only goal, card, substitution and VAR events before handing the wrapper
 * to the caller's receiver. getFullListByMatch starts the request and records it, the callback
 * decodes and filters, and cancelAllCalls stops the recorded request. One loading flag is shared
 * by all three: it is raised when a request starts and lowered when the request fails, answers or
 * is cancelled, and isLoadingFullList reports it.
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
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.MatchEventInteractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MatchEventInteractorImpl extends JuanInteractorImpl implements MatchEventInteractor {

    private static final String TAG = "MatchEventInteractor";

    /**
     * Holds only the latest request; a second getFullListByMatch replaces the reference, so
     * cancelAllCalls can reach only that newest call.
     */
    private Call fullListCall;
    private boolean loadingFullList = false;

    public MatchEventInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public String getRestName() {
        return "match-event";
    }

    @Override
    public boolean isLoadingFullList() {
        return loadingFullList;
    }

    @Override
    public void getFullListByMatch(String matchUuid, final JuanInteractor.EntityListReceiver<MatchEvent> receiver) {
        // Raised before the request is sent so isLoadingFullList is true at once; each exit of the
        // callback below lowers it, as does cancelAllCalls.
        loadingFullList = true;

        // For matchUuid "abc" this requests "/match-event/list/match/abc" with query "order=DESC".
        fullListCall = ApiConnect.get(
                ServerType.SERVING_WIKIBOL,
                "/" + getRestName() + "/list/match/" + matchUuid,
                "order=DESC",
                getAuthorizationHeader(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingFullList = false;
                        receiver.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Cleared first, so the flag is down even when the body is missing or
                        // decoding fails below.
                        loadingFullList = false;

                        Log.v(TAG, response.toString());

                        if (response.body() == null) {
                            receiver.onFailure("body is null");

                            return;
                        }

                        EntityListWrapper<MatchEvent> wrapper;
                        ObjectMapper objectMapper = new ObjectMapper();

                        String json = null;
                        try {
                            // The body is read once into a generic map, written back to a string
                            // and then bound to the typed wrapper; the string is kept so it can be
                            // logged if the status is not success. Any exception here, including
                            // one from reading the stream, goes to onFailure with its message,
                            // which may be null.
                            LinkedHashMap map = objectMapper.readValue(response.body().byteStream(),
                                    new TypeReference<LinkedHashMap<String, Object>>() {
                                    });
                            json = objectMapper.writeValueAsString(map);
                            wrapper = objectMapper.readValue(json, new TypeReference<EntityListWrapper<MatchEvent>>() {
                            });
                        } catch (Exception e) {
                            receiver.onFailure(e.getMessage());

                            return;
                        }

                        // Only a success reply is filtered: from events typed GOAL, some unlisted
                        // type, and CARD, two remain in their original order. Any other status
                        // leaves the data untouched and is only logged.
                        if (wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                            List<MatchEvent> filteredEvents = new ArrayList<>();

                            for (MatchEvent matchEvent : wrapper.getData()) {
                                if (matchEvent.getType() == Constant.MatchEventType.GOAL
                                        || matchEvent.getType() == Constant.MatchEventType.CARD
                                        || matchEvent.getType() == Constant.MatchEventType.SUBSTITUTION
                                        || matchEvent.getType() == Constant.MatchEventType.VAR) {
                                    filteredEvents.add(matchEvent);
                                }
                            }

                            wrapper.setData(filteredEvents);
                        } else {
                            Log.w(TAG, "onResponse.json: " + json);
                        }

                        // The receiver gets the wrapper whatever its status, so it must check the
                        // status itself.
                        receiver.onResponse(wrapper);
                    }
                });
    }

    @Override
    public void cancelAllCalls() {
        if (fullListCall != null) {
            fullListCall.cancel();
            // The flag is cleared here only when a call has been recorded.
            loadingFullList = false;
        }
    }
}
