/*
 * Loads the home content from the AZTECA server type and keeps its recommended article list in
 * Room, so the screen can still be filled from the database. getHome sends a fixed-path GET with
 * an apiKey header. The callback parses a HomeWrapper and, when it holds recommended items,
 * replaces the stored list and then forwards the wrapper. A network failure, missing body, parse
 * error or empty list all fall back to getRecommendedListFromCache, which rebuilds a minimal
 * HomeWrapper from the stored rows or reports failure when there are none.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.db.JuanDataBase;
import com.vellabex.vellabex.data.pojo.HomeWrapper;
import com.vellabex.vellabex.data.pojo.Recommended;
import com.vellabex.vellabex.interactor.HomeInteractor;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HomeInteractorImpl extends JuanInteractorImpl implements HomeInteractor {
    private static final String TAG = "HomeInteractor";

    /**
     * Latest home request; cancelAllCalls cancels it.
     */
    private Call callForGetHome;

    private JuanDataBase dataBase;

    public HomeInteractorImpl(Context context) {
        super(context);
        // The name comes from resources, like in the other interactors, so all of them open the
        // same database file.
        dataBase = Room.databaseBuilder(context,
                JuanDataBase.class, context.getString(R.string.database_name)).fallbackToDestructiveMigration().build();
    }

    @Override
    public String getRestName() {
        // Returns null because getHome builds its path itself and does not use a rest name.
        return null;
    }

    @Override
    public void cancelAllCalls() {
        if (callForGetHome != null) callForGetHome.cancel();
    }

    @Override
    public void getHome(HomeReceiver receiver) {
        // Sends the apiKey header from getAztecaHeader instead of the bearer token the other
        // interactors use.
        callForGetHome = ApiConnect.get(ServerType.AZTECA,
                "/home/131296e0-593d-11e4-8ed6-0800200c9a66",
                null, getAztecaHeader(),
                buildCallback(receiver));
    }

    private Callback buildCallback(final HomeReceiver receiver) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure is answered from the cache, so the receiver sees onFailure only
                // when the table is also empty.
                getRecommendedListFromCache(receiver);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.v(TAG, response.toString());
                if (response.body() == null) {
                    getRecommendedListFromCache(receiver);
                    return;
                }
                ObjectMapper mapper = new ObjectMapper();
                HomeWrapper homeWrapper;
                try {
                    // Parsed straight into HomeWrapper in one pass, without the map round trip the
                    // list interactors use.
                    homeWrapper = mapper.readValue(response.body().byteStream(), HomeWrapper.class);
                } catch (Exception e) {
                    getRecommendedListFromCache(receiver);
                    return;
                }
                if (wrapperHasRecommended(homeWrapper)) {
                    // The database is written before the receiver is called, so a later fallback
                    // returns this list.
                    replaceRecommendedListInDataBase(
                            homeWrapper.getHome().getContent().getTop().getArticleRecommendedList());
                    receiver.onResponse(homeWrapper);
                } else {
                    getRecommendedListFromCache(receiver);
                }
            }
        };
    }

    private boolean wrapperHasRecommended(HomeWrapper homeWrapper) {
        // Each level is checked for null in turn, and a list that is present but empty counts as
        // having no recommendations; for example, size 0 falls back to the cache.
        return homeWrapper != null
                && homeWrapper.getHome() != null
                && homeWrapper.getHome().getContent() != null
                && homeWrapper.getHome().getContent().getTop() != null
                && homeWrapper.getHome().getContent().getTop().getArticleRecommendedList().size() > 0;
    }

    private void getRecommendedListFromCache(HomeReceiver receiver) {
        List<Recommended> recommendedList = dataBase.recommendedDao().getAll();
        if (recommendedList != null && recommendedList.size() > 0) {
            // The stored list is nested as Top inside Content inside Home inside HomeWrapper, the
            // same path that wrapperHasRecommended reads, so receivers find it where a network
            // response puts it.
            HomeWrapper.Top top = new HomeWrapper.Top(recommendedList);
            HomeWrapper.Content content = new HomeWrapper.Content(top);
            HomeWrapper.Home home = new HomeWrapper.Home(content);
            HomeWrapper homeWrapper = new HomeWrapper(home);
            receiver.onResponse(homeWrapper);
        } else {
            receiver.onFailure("no recommended items in database");
        }
    }

    private void replaceRecommendedListInDataBase(List<Recommended> recommendedList) {
        // Deleting and then inserting replaces the stored list as a whole, so the cache matches
        // the last response that had recommendations.
        dataBase.recommendedDao().deleteAll();
        dataBase.recommendedDao().insertAll(recommendedList);
    }
}
