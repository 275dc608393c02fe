/*
 * Fetches player lists from the remote API and keeps track of which players the user follows.
 * Follow state lives in two places. A local preference store keyed by player uuid answers
 * alreadyFollow, which sets each parsed player's following flag. A remote user-has-player resource
 * is written by followRemote and unfollowRemote. Every list request goes through
 * buildEntityListCallback, and only the first page of list sets useCache, so that page refreshes
 * the Room player table on success and is served from that table on any failure. Each kind of
 * request keeps its latest Call in a field so cancelAllCalls can stop it.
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
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.Meta;
import com.vellabex.vellabex.interactor.PlayerInteractor;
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

public class PlayerInteractorImpl extends JuanInteractorImpl implements PlayerInteractor {

    private static final String TAG = "PlayerInteractor";

    /**
     * Preference store holding one entry per followed player, with the uuid as both key and value.
     */
    private SharedPreferencesUtil sharedPreferencesPlayer;
    /**
     * Room database used only as the player cache; listFromCache reads it and the first-page list
     * callback rewrites it.
     */
    private JuanDataBase dataBase;

    /**
     * Each Call field holds only the most recent request of its kind, because every call to its
     * method replaces it, so cancelAllCalls reaches only those.
     */
    private Call followCall;
    private Call unfollowCall;
    private Call listAllCall;
    private Call listAllFollowedCall;
    private Call listSuggestionsCall;
    private Call searchCall;
    private Call scorerListCall;

    public PlayerInteractorImpl(Context context) {
        super(context);
        this.sharedPreferencesPlayer = new SharedPreferencesUtil(context, R.string.preference_follow_player);
        // A new Room instance is built for each interactor. With fallbackToDestructiveMigration, a
        // schema version change with no migration drops and recreates the tables, losing cached
        // rows. Room built without allowMainThreadQueries rejects queries on the main thread, so
        // cache reads and writes here must run off it.
        this.dataBase = Room.databaseBuilder(context, JuanDataBase.class, context.getString(R.string.database_name)).fallbackToDestructiveMigration().build();
    }

    @Override
    public boolean alreadyFollow(String uuid) {
        // Purely local check: true once followLocal has stored the uuid, whatever the server
        // holds.
        return this.sharedPreferencesPlayer.contains(uuid);
    }

    @Override
    public void followLocal(String uuid) {
        // Saving the same uuid again overwrites the single entry, so repeated follows still leave
        // one entry.
        this.sharedPreferencesPlayer.saveString(uuid, uuid);
    }

    @Override
    public void unfollowLocal(String uuid) {
        this.sharedPreferencesPlayer.remove(uuid);
    }

    @Override
    public void followRemote(String uuid) {

        Map<String, Object> data = new HashMap<>();
        data.put("playerUuid", uuid);
        data.put("status", 1);
        // Posts the JSON object {playerUuid: uuid, status: 1} to the admin server. The result is
        // handled by the base class's buildCallback, and nothing comes back to the caller of this
        // void method.
        this.followCall = ApiConnect.post(ServerType.ADMIN_WIKIBOL, "/user-has-player", Util.mapToJson(data), DataType.JSON, this.getAuthorizationHeader(), this.buildCallback());
    }

    @Override
    public void unfollowRemote(String uuid) {
        // The uuid is appended to the path as given, without URL encoding. The local preference
        // entry is not touched here, so unfollowLocal has to be called separately.
        this.unfollowCall = ApiConnect.delete(ServerType.ADMIN_WIKIBOL, "/user-has-player/" + uuid, this.getAuthorizationHeader(), this.buildCallback());
    }

    @Override
    public void list(int size, int page, String order, EntityListReceiver<Player> receiver) {

        try {
            // Encodes the sort expression for the query string; for example, 'name asc' becomes
            // 'name+asc'. UTF-8 is a charset every Java platform must support, so the catch is not
            // expected to run; if it did, the raw order would be sent.
            order = URLEncoder.encode(order, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, e.getMessage());
        }

        // With size 20, page 0 and that order, the query becomes size=20&page=0&order=name+asc.
        // Size and page are not range-checked.
        String params = "size=" + size + "&page=" + page + "&order=" + order;
        String endPoint = "/" + this.getRestName() + "/list";

        // Only page 0 turns on the cache, so the first page alone refreshes the table and falls
        // back to it when the request fails.
        this.listAllCall = ApiConnect.get(ServerType.SERVING_WIKIBOL, endPoint, params, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, page==0));
    }

    @Override
    public void listAllFollowed(EntityListReceiver<Player> receiver) {

        // Without a device token the method fails at once on the calling thread and sends no
        // request.
        if(this.userPreferences.getDeviceToken() == null) {
            receiver.onFailure("DEVICE_TOKEN not found");
            return;
        }

        // Followed players come from the admin server, and since no cache is used, failures go
        // straight to the receiver.
        this.listAllFollowedCall = ApiConnect.get(ServerType.ADMIN_WIKIBOL, "/" + this.getRestName() + "/list/user/all", null, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, false));
    }

    @Override
    public void listFromCache(EntityListReceiver<Player> receiver) {
        // Returns every cached row, which is whatever the last successful first page stored.
        List<Player> players = this.dataBase.playerDao().getAll();
        // Meta gets the row count twice with 0 between. An empty table gives Meta(0, 0, 0) and an
        // empty list, still reported as success.
        Meta meta = new Meta(players.size(), 0, players.size());
        EntityListWrapper<Player> wrapper = new EntityListWrapper<>(Constant.Api.RESPONSE_STATUS_SUCCESS, players, meta);
        // Delivered synchronously on the calling thread, which is the callback's thread when this
        // is used as a fallback.
        receiver.onResponse(wrapper);
    }

    @Override
    public void listSuggestions(int page, EntityListReceiver<Player> receiver) {
        // Delegates with Constant.SUGGESTIONS_LIMIT as the page size.
        this.listSuggestions(Constant.SUGGESTIONS_LIMIT, page, receiver);
    }

    @Override
    public void listSuggestions(int size, int page, EntityListReceiver<Player> receiver) {

        // Only integers go into this query, so no encoding step is needed.
        String params = "size=" + size + "&page=" + page;
        this.listSuggestionsCall = ApiConnect.get(ServerType.ADMIN_WIKIBOL, "/" + this.getRestName() + "/list/suggestion", params, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, false));
    }

    @Override
    public void search(int size, int page, String queryText, String order, EntityListReceiver<Player> receiver) {

        try {
            // Both values are encoded in one try; for example, query 'abc def' becomes q=abc+def.
            // Both must be non-null, since URLEncoder.encode throws NullPointerException on null.
            order = URLEncoder.encode(order, StandardCharsets.UTF_8.name());
            queryText = URLEncoder.encode(queryText, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, e.getMessage());
        }

        String params = "size=" + size + "&page=" + page + "&order=" + order + "&q=" + queryText;
        String endPoint = "/" + this.getRestName() + "/list/search";
        this.searchCall = ApiConnect.get(ServerType.SERVING_WIKIBOL, endPoint, params, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, false));
    }

    @Override
    public void getScorerListBySeason(String seasonUuid, EntityListReceiver<Player> receiver) {
        // The season uuid goes into the path unencoded, and scorer lists are never cached.
        this.scorerListCall = ApiConnect.get(ServerType.SERVING_WIKIBOL, "/stats/scorers/" + seasonUuid, null, this.getAuthorizationHeader(), this.buildEntityListCallback(receiver, false));
    }

    @Override
    public void cancelAllCalls() {
        // Requests that were never started leave their field null, hence the checks. Cancelling an
        // OkHttp call that has already finished has no effect.
        if(this.followCall != null) this.followCall.cancel();
        if(this.listAllCall != null) this.listAllCall.cancel();
        if(this.listAllFollowedCall != null) this.listAllFollowedCall.cancel();
        if(this.listSuggestionsCall != null) this.listSuggestionsCall.cancel();
        if(this.searchCall != null) this.searchCall.cancel();
        if(this.unfollowCall != null) this.unfollowCall.cancel();
        if(this.scorerListCall != null) this.scorerListCall.cancel();
    }

    @Override
    public String getRestName() {
        // Used as the first path segment of the list, followed-list, suggestion and search
        // endpoints.
        return "player";
    }

    /**
     * Shared result handler for every list request. When useCache is true, errors are answered
     * from the cached table and a good page is saved. When it is false, errors go straight to the
     * receiver.
     */
    private Callback buildEntityListCallback(final EntityListReceiver<Player> receiver, final boolean useCache) {
        return new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // A call stopped by cancelAllCalls also ends up here, so a cancelled first page
                // still answers from the cache.
                if(useCache)
                    listFromCache(receiver);
                else
                    receiver.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.v(TAG, response.toString());

                EntityListWrapper<Player> playerList;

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
                    // The body is first read as a generic map and written back to a string. This
                    // keeps the raw JSON at hand for the log line used when the status is not
                    // success; the string is then parsed into the typed wrapper.
                    LinkedHashMap<String, Object> playerListMap = mapper.readValue(response.body().byteStream(), new TypeReference<LinkedHashMap<String, Object>>(){});
                    json = mapper.writeValueAsString(playerListMap);

                    playerList = mapper.readValue(json, new TypeReference<EntityListWrapper<Player>>(){});
                }catch(Exception e) {
                    if (useCache)
                        listFromCache(receiver);
                    else
                        receiver.onFailure(e.getMessage());
                    return;
                }

                // Status codes other than success are not raised as errors. Without cache, the
                // wrapper still reaches onResponse, so the receiver must check getStatus.
                if(playerList.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {

                    for(Player player: playerList.getData()) {
                        // Overwrites whatever following value was parsed with the local preference
                        // state.
                        player.setFollowing(alreadyFollow(player.getUuid()));
                    }

                    if(useCache) {
                        // Delete then insert replaces the whole table with just this page. These
                        // two calls do not run in one transaction.
                        dataBase.playerDao().deleteAll();
                        dataBase.playerDao().insertAll(playerList.getData());
                        Log.v(TAG, "onResponse: cache updated");
                    }
                } else {
                    // The re-serialized JSON is logged so the rejected payload can be inspected.
                    Log.w(TAG, "onResponse.json: " + json);
                    if (useCache)
                        listFromCache(receiver);
                    else
                        receiver.onResponse(playerList);
                    return;
                }

                // Reached only on success. With cache on, the receiver gets the fresh page after
                // the table has been rewritten.
                receiver.onResponse(playerList);
            }
        };
    }
}
