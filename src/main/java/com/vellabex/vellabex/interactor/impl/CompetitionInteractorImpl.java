/*
 * Fetches competitions from two server types, tracks which ones the user follows, and keeps a Room
 * copy of the first page of the general list. Following is stored in two places: locally, as keys
 * in a preferences file that alreadyFollow reads to mark each downloaded competition, and
 * remotely, through POST and DELETE calls whose replies are only logged. Every list request goes
 * through buildEntityListCallback, which parses the body into an EntityListWrapper and hands it to
 * the receiver. Only page 0 of list both refreshes the cache and falls back to it. Each request
 * stores its Call in a field so that cancelAllCalls can stop it.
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
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.Meta;
import com.vellabex.vellabex.interactor.CompetitionInteractor;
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

public class CompetitionInteractorImpl extends JuanInteractorImpl implements CompetitionInteractor {
    private static final String TAG = "CompetitionInteractor";

    /**
     * Each field keeps only the latest Call of its kind; starting the same request again
     * overwrites it, so cancelAllCalls can reach only the most recent one.
     */
    private Call calendarCall;
    private Call followCall;
    private Call listAllCall;
    private Call listAllFollowedCall;
    private Call listSuggestionsCall;
    private Call searchCall;
    private Call unfollowCall;

    /**
     * Preferences file whose keys are the uuids of locally followed competitions; the stored value
     * is the same uuid, so only the presence of the key matters.
     */
    private SharedPreferencesUtil sharedPreferencesCompetition;

    /**
     * Room database opened under the shared resource name; here only its competition table is
     * used, as the cache for page 0 of list.
     */
    private JuanDataBase dataBase;

    public CompetitionInteractorImpl(Context context) {
        super(context);
        sharedPreferencesCompetition = new SharedPreferencesUtil(context, R.string.preference_follow_competition);

        // With fallbackToDestructiveMigration, a schema version change that has no migration drops
        // and recreates the tables instead of failing to open, so cached rows are lost.
        dataBase = Room.databaseBuilder(context,
                                        JuanDataBase.class, context.getString(R.string.database_name))
                       .fallbackToDestructiveMigration()
                       .build();
    }

    @Override
    public boolean alreadyFollow(String uuid) {
        // Local check only; it reflects followLocal and unfollowLocal, not the server state that
        // followRemote sets.
        return sharedPreferencesCompetition.contains(uuid);
    }

    @Override
    public void calendar(String start, String end, EntityListReceiver<Competition> receiver) {
        // The dates are inserted as given, without URL encoding, so callers must pass values that
        // are already safe in a query string.
        String query = "dateStart=" + start + "&dateEnd=" + end;
        // Calendar results never use the cache, so any failure reaches receiver.onFailure.
        calendarCall = ApiConnect.get(ServerType.SERVING_WIKIBOL, "/calendar",
                query,
                getAuthorizationHeader(),
                buildEntityListCallback(receiver, false));
    }

    @Override
    public void followLocal(String uuid) {
        // Writing the uuid as both key and value makes following twice leave a single entry.
        sharedPreferencesCompetition.saveString(uuid, uuid);
    }

    @Override
    public void unfollowLocal(String uuid) {
        sharedPreferencesCompetition.remove(uuid);
    }

    @Override
    public void followRemote(String uuid) {
        // The body is sent as JSON with the two fields, for example competitionUuid abc and status
        // 1; the shared buildCallback only logs the reply, so the caller is not told whether the
        // server accepted it.
        Map<String, Object> json = new HashMap<>();
        json.put("competitionUuid", uuid);
        json.put("status", 1);
        followCall = ApiConnect.post(ServerType.ADMIN_WIKIBOL,
                "/user-has-competition",
                Util.mapToJson(json),
                DataType.JSON,
                getAuthorizationHeader(),
                buildCallback());
    }

    @Override
    public void unfollowRemote(String uuid) {
        // The uuid goes into the path, for example DELETE /user-has-competition/abc on the admin
        // server; like followRemote, the outcome is only logged.
        unfollowCall = ApiConnect.delete(ServerType.ADMIN_WIKIBOL, "/user-has-competition/" + uuid,
                getAuthorizationHeader(),
                buildCallback());
    }

    @Override
    public void list(int size, int page, String order,
                     EntityListReceiver<Competition> receiver) {
        try {
            // Encoding keeps characters such as spaces or commas from breaking the query string,
            // for example "name asc" becomes "name+asc".
            order = URLEncoder.encode(order, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is guaranteed by Java, so this branch is not expected in practice, but if it
            // runs it reports failure and sends no request.
            receiver.onFailure(e.getMessage());
            return;
        }
        String query = "size=" + size + "&page=" + page + "&order=" + order;
        // Only page 0 enables the cache: a fresh first page replaces the stored list, and a failed
        // first page delivers the cached list instead, while later pages report failures directly.
        // For example, list(20, 0, ...) can fall back to the cache and list(20, 1, ...) cannot.
        listAllCall = ApiConnect.get(ServerType.SERVING_WIKIBOL,
                                     "/" + this.getRestName() + "/list",
                                     query,
                                     getAuthorizationHeader(),
                                     buildEntityListCallback(receiver, page == 0));
    }

    @Override
    public void listAllFollowed(EntityListReceiver<Competition> receiver) {
        // This endpoint needs the device token specifically; an access token alone is not enough,
        // and no request is sent.
        if (userPreferences.getDeviceToken() == null) {
            receiver.onFailure("DEVICE_TOKEN not found");
            return;
        }
        // The followed list comes from the admin server with no query string, so it is not paged.
        listAllFollowedCall = ApiConnect.get(ServerType.ADMIN_WIKIBOL,
                "/" + this.getRestName() + "/list/user/all",
                null,
                getAuthorizationHeader(),
                buildEntityListCallback(receiver, false));
    }

    @Override
    public void listFromCache(EntityListReceiver<Competition> receiver) {
        // The Room query runs on the calling thread; when called from buildEntityListCallback,
        // that is the thread running the OkHttp callback.
        List<Competition> competitions = dataBase.competitionDao().getAll();
        // Cached rows are wrapped as a successful response with a Meta built from the row count,
        // for example 12 rows give Meta(12, 0, 12), so receivers handle cached and network results
        // alike. An empty table still yields success, with no data.
        EntityListWrapper<Competition> entityListWrapper =
                new EntityListWrapper<>(Constant.Api.RESPONSE_STATUS_SUCCESS, competitions, new Meta(competitions.size(), 0, competitions.size()));
        receiver.onResponse(entityListWrapper);
    }

    @Override
    public void listSuggestions(final int page, final EntityListReceiver<Competition> receiver) {
        // Suggestions default to 5 per page, for example page 2 requests size=5&page=2.
        listSuggestions(Constant.SUGGESTIONS_LIMIT, page, receiver);
    }

    @Override
    public void listSuggestions(int size, int page, final EntityListReceiver<Competition> receiver) {
        // Suggestions never use the cache; failures go straight to the receiver.
        listSuggestionsCall = ApiConnect.get(ServerType.ADMIN_WIKIBOL,
                "/" + this.getRestName() + "/list/suggestion",
                "size=" + size + "&page=" + page,
                getAuthorizationHeader(),
                buildEntityListCallback(receiver, false));
    }

    @Override
    public void search(int size, int page, String query, String order, EntityListReceiver<Competition> receiver) {
        // Unlike in list, an encoding failure here is only logged, and the request goes on with
        // the values as received.
        try {
            order = URLEncoder.encode(order, StandardCharsets.UTF_8.name());
            query = URLEncoder.encode(query, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, e.getMessage());
        }
        // For example, size 10, page 0, query "cup final" and order "name" send
        // size=10&page=0&order=name&q=cup+final.
        searchCall = ApiConnect.get(ServerType.SERVING_WIKIBOL,
                                     "/" + this.getRestName() + "/list/search",
                                     "size=" + size + "&page=" + page + "&order=" + order + "&q=" + query,
                                     getAuthorizationHeader(),
                                     buildEntityListCallback(receiver, false));
    }

    @Override
    public void cancelAllCalls() {
        // Null checks skip request kinds that were never started; calling cancel on a call that
        // has already finished has no effect in OkHttp.
        if (followCall != null) followCall.cancel();
        if (listAllFollowedCall != null) listAllFollowedCall.cancel();
        if (listSuggestionsCall != null) listSuggestionsCall.cancel();
        if (searchCall != null) searchCall.cancel();
        if (unfollowCall != null) unfollowCall.cancel();
        if (calendarCall != null) calendarCall.cancel();
        if (listAllCall != null) listAllCall.cancel();
    }

    @Override
    public String getRestName() {
        // Used as a path segment by list, listAllFollowed, listSuggestions and search, for example
        // /competition/list.
        return "competition";
    }

    // When the flag is set, failures fall back to the local cache and successful results refresh it.
    private Callback buildEntityListCallback(final EntityListReceiver<Competition> receiver,
                                             final boolean useCache) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, page 0 of list answers from the cache; every other request
                // passes the IOException message on.
                if (useCache) {
                    listFromCache(receiver);
                } else {
                    receiver.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Logs the response summary (status and URL), not the body.
                Log.v(TAG, response.toString());
                if (response.body() == null) {
                    if (useCache) {
                        listFromCache(receiver);
                    } else {
                        receiver.onFailure("body is null");
                    }
                    return;
                }
                String json;
                EntityListWrapper<Competition> entityListWrapper;
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // The body is read once into a generic ordered map and written back to a
                    // string, so the same JSON text can be logged if the status is not success;
                    // that string is then parsed again into the typed wrapper.
                    Map<String, Object> map = mapper.readValue(response.body().byteStream(),
                            new TypeReference<LinkedHashMap<String, Object>>() {
                            });
                    json = mapper.writeValueAsString(map);
                    entityListWrapper = mapper.readValue(json, new TypeReference<EntityListWrapper<Competition>>() {
                    });
                } catch (Exception e) {
                    // Any parse error, including JSON that does not fit the typed wrapper, is
                    // handled the same way as a network failure.
                    if (useCache) {
                        listFromCache(receiver);
                    } else {
                        receiver.onFailure(e.getMessage());
                    }
                    return;
                }
                // Only a success status sets the follow flags and touches the cache.
                if (entityListWrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    for (Competition competition : entityListWrapper.getData()) {
                        // The follow flag comes from local preferences at the moment of the
                        // response, so cached rows keep that value until the next refresh.
                        competition.setFollowing(alreadyFollow(competition.getUuid()));
                    }
                    if (useCache) {
                        // Deleting and then inserting replaces the whole cache with this page, so
                        // the table never mixes rows from older responses.
                        dataBase.competitionDao().deleteAll();
                        dataBase.competitionDao().insertAll(entityListWrapper.getData());
                        Log.v(TAG, "cache updated");
                    }
                } else {
                    Log.w(TAG, "onResponse.json: " + json);
                    // With the cache enabled, a non-success reply is replaced by cached data;
                    // otherwise the receiver still gets the wrapper and has to check its status
                    // itself.
                    if (useCache) {
                        listFromCache(receiver);
                        return;
                    }
                }
                receiver.onResponse(entityListWrapper);
            }
        };
    }
}
