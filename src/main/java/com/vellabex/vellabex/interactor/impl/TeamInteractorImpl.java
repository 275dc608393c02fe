/*
 * Fetches team lists from the remote API and keeps the user's followed teams both locally and on
 * the server. A preference store keyed by team uuid answers alreadyFollow, which marks each parsed
 * team's following flag. followRemote and unfollowRemote write the user-has-team resource. All
 * list requests share buildEntityListCallback, where useCache, set only for page 0 of list, makes
 * that page overwrite the Room team table on success and come back from that table on any failure.
 * Each kind of request keeps its latest Call in a field that cancelAllCalls cancels.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.DataType;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.db.JuanDataBase;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.Meta;
import com.vellabex.vellabex.interactor.TeamInteractor;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.util.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TeamInteractorImpl extends JuanInteractorImpl implements TeamInteractor {

    private static final String TAG = "TeamInteractor";

    /**
     * One entry per followed team, with the uuid as both key and value; its presence alone marks a
     * follow.
     */
    private SharedPreferencesUtil sharedPreferencesTeam;
    /**
     * Room database backing the team cache only.
     */
    private JuanDataBase dataBase;

    /**
     * Each field is overwritten by its method, so only the latest call of each kind can be
     * cancelled.
     */
    private Call followCall;
    private Call unfollowCall;
    private Call listAllCall;
    private Call listAllFollowedCall;
    private Call listSuggestionsCall;
    private Call searchCall;

    public TeamInteractorImpl(Context context) {
        super(context);
        this.sharedPreferencesTeam = new SharedPreferencesUtil(context, R.string.preference_follow_team);
        // Each interactor builds its own Room instance, and a schema version change without a
        // migration drops the tables. Room rejects queries on the main thread unless
        // allowMainThreadQueries is set, which it is not here.
        this.dataBase = Room.databaseBuilder(context, JuanDataBase.class, context.getString(R.string.database_name)).fallbackToDestructiveMigration().build();
    }

    @Override
    public boolean alreadyFollow(String uuid) {
        // Answers from local state only; the server is not asked.
        return this.sharedPreferencesTeam.contains(uuid);
    }

    @Override
    public void followLocal(String uuid) {
        this.sharedPreferencesTeam.saveString(uuid, uuid);
    }

    @Override
    public void unfollowLocal(String uuid) {
        this.sharedPreferencesTeam.remove(uuid);
    }

    @Override
    public void followRemote(String uuid) {

        Map<String, Object> data = new HashMap<>();
        data.put("teamUuid", uuid);
        data.put("status", 1);
        // The body is {teamUuid: uuid, status: 1}. The response is handled by the base class's
        // buildCallback, and nothing reaches the caller.
        this.followCall = ApiConnect.post(ServerType.ADMIN_WIKIBOL, "/user-has-team", Util.mapToJson(data), DataType.JSON, this.getAuthorizationHeader(), this.buildCallback());
    }

    @Override
    public void unfollowRemote(String uuid) {

        // Deletes by the team uuid in the path. Local follow state must be cleared separately with
        // unfollowLocal.
        this.unfollowCall = ApiConnect.delete(ServerType.ADMIN_WIKIBOL, "/user-has-team/" + uuid, this.getAuthorizationHeader(), this.buildCallback());
    }

    @Override
    public void list(int size, int page, String order, EntityListReceiver<Team> receiver) {

        try {
            // For instance, 'name desc' is sent as name+desc. The UTF-8 lookup cannot fail on a
            // Java platform, so the fallback of sending the raw order is not expected to happen.
            order = URLEncoder.encode(order, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, e.getMessage());
        }

        String params = "size=" + size + "&page=" + page + "&order=" + order;
        String endPoint = "/" + this.getRestName() + "/list";

        // page==0 makes this the only cached request: the first page is stored, and it is what the
        // cache fallback returns.
        this.listAllCall = ApiConnect.get(ServerType.SERVING_WIKIBOL, endPoint, params, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, page==0));
    }

    @Override
    public void listAllFollowed(EntityListReceiver<Team> receiver) {

        // No device token means immediate failure, with no network request.
        if(this.userPreferences.getDeviceToken() == null) {
            receiver.onFailure("DEVICE_TOKEN not found");
            return;
        }

        this.listAllFollowedCall = ApiConnect.get(ServerType.ADMIN_WIKIBOL, "/" + this.getRestName() + "/list/user/all", null, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, false));
    }

    @Override
    public void listFromCache(EntityListReceiver<Team> receiver) {
        // The table holds whatever the last successful first page of list wrote, possibly an empty
        // list.
        List<Team> teams = this.dataBase.teamDao().getAll();
        // For 12 cached teams this gives Meta(12, 0, 12). The wrapper always carries the success
        // status, even for an empty table.
        Meta meta = new Meta(teams.size(), 0, teams.size());
        EntityListWrapper<Team> wrapper = new EntityListWrapper<>(Constant.Api.RESPONSE_STATUS_SUCCESS, teams, meta);
        receiver.onResponse(wrapper);
    }

    @Override
    public void listSuggestions(int page, EntityListReceiver<Team> receiver) {

        // Page size is fixed to Constant.SUGGESTIONS_LIMIT.
        this.listSuggestions(Constant.SUGGESTIONS_LIMIT, page, receiver);
    }

    @Override
    public void listSuggestions(int size, int page, EntityListReceiver<Team> receiver) {

        String params = "size=" + size + "&page=" + page;
        this.listSuggestionsCall = ApiConnect.get(ServerType.ADMIN_WIKIBOL, "/" + this.getRestName() + "/list/suggestion", params, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, false));
    }

    @Override
    public void search(int size, int page, String queryText, String order, EntityListReceiver<Team> receiver) {

        try {
            order = URLEncoder.encode(order, StandardCharsets.UTF_8.name());
            // Neither value may be null, since URLEncoder.encode throws on null before any request
            // is made.
            queryText = URLEncoder.encode(queryText, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, e.getMessage());
        }
        // With size 10, page 2, order 'name' and query 'abc', the params read
        // size=10&page=2&order=name&q=abc.
        String params = "size=" + size + "&page=" + page + "&order=" + order + "&q=" + queryText;
        String endPoint = "/" + this.getRestName() + "/list/search";
        this.searchCall = ApiConnect.get(ServerType.SERVING_WIKIBOL, endPoint, params, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, false));
    }

    @Override
    public void cancelAllCalls() {

        // Null checks skip requests that were never started, and cancelling a finished call does
        // nothing.
        if(this.followCall != null) this.followCall.cancel();
        if(this.listAllFollowedCall != null) this.listAllFollowedCall.cancel();
        if(this.listSuggestionsCall != null) this.listSuggestionsCall.cancel();
        if(this.searchCall != null) this.searchCall.cancel();
        if(this.unfollowCall != null) this.unfollowCall.cancel();
        if(this.listAllCall != null) this.listAllCall.cancel();
    }

    @Override
    public String getRestName() {
        // Forms the /team prefix of the list, followed, suggestion and search endpoints.
        return "team";
    }

    /**
     * useCache selects between reporting errors to the receiver and answering from the cached
     * table. On success it also rewrites the table before delivery.
     */
    private Callback buildEntityListCallback(final EntityListReceiver<Team> receiver, final boolean useCache) {
        return new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // Cancellation through cancelAllCalls arrives here too, so a cancelled first page
                // is answered from the cache.
                if(useCache)
                    listFromCache(receiver);
                else
                    receiver.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.v(TAG, response.toString());

                EntityListWrapper<Team> teamList;

                if(response.body() == null) {
                    if (useCache)
                        listFromCache(receiver);
                    else
                        receiver.onFailure("body is null");
                    return;
                }

                ObjectMapper mapper = new ObjectMapper();
                String json;
                try {
                    // Reading into a generic map and writing it back keeps the JSON text for the
                    // warning log below, before the typed wrapper is bound.
                    LinkedHashMap<String, Object> teamListMap = mapper.readValue(response.body().byteStream(), new TypeReference<LinkedHashMap<String, Object>>(){});
                    json = mapper.writeValueAsString(teamListMap);

                    teamList = mapper.readValue(json, new TypeReference<EntityListWrapper<Team>>(){});
                }catch(Exception e) {
                    if (useCache)
                        listFromCache(receiver);
                    else
                        receiver.onFailure(e.getMessage());
                    return;
                }

                // Only success counts here; any other status is handled in the else branch below
                // without raising an error.
                if(teamList.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {

                    for(Team team: teamList.getData()) {
                        // Overwrites the following flag with the local preference state.
                        team.setFollowing(alreadyFollow(team.getUuid()));
                    }

                    if(useCache) {
                        // The whole table is cleared, then this page is inserted; the two calls
                        // do not run in one transaction.
                        dataBase.teamDao().deleteAll();
                        dataBase.teamDao().insertAll(teamList.getData());
                        Log.v(TAG, "cache updated");
                    }

                } else {
                    Log.w(TAG, "onResponse.json: " + json);
                    // With cache on, a rejected first page is replaced by the cached rows;
                    // otherwise the non-success wrapper is delivered as is.
                    if (useCache)
                        listFromCache(receiver);
                    else
                        receiver.onResponse(teamList);
                    return;
                }

                // Reached only on success, after the following flags are set and, for page 0, the
                // cache has been rewritten.
                receiver.onResponse(teamList);
            }
        };
    }
}
