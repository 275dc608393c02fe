/*
 * Feeds a paged list of player suggestions into an EntitySuggestionView and lets the user follow a
 * player. Each loadSuggestions call advances the page counter, cancels pending calls and asks the
 * interactor for one of three things: the sorted list, the cache when the first page is wanted
 * offline, or a search by query. Every answer comes back through the one shared receiver, which
 * reads the same counter to decide whether to clear the view first.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.PlayerInteractor;
import com.vellabex.vellabex.interactor.impl.PlayerInteractorImpl;
import com.vellabex.vellabex.presenter.EntitySuggestionPresenter;
import com.vellabex.vellabex.util.EntitySuggestionHelper;
import com.vellabex.vellabex.view.mvpview.EntitySuggestionView;

public class PlayerSuggestionPresenterImpl extends JuanPresenterImpl implements EntitySuggestionPresenter {

    private static final String TAG = "PlayerSuggestPresenter";

    private EntitySuggestionView<Player> entitySuggestionView;
    private EntitySuggestionHelper entitySuggestionHelper;
    private PlayerInteractor interactor;
    /**
     * Index of the last page asked for, where -1 means none yet, so the first loadSuggestions call
     * asks for page 0. Example: a reset sets it to -1 and the call then asks for 0; the next two
     * calls without reset ask for pages 1 and 2.
     */
    private int page = -1;

    private JuanInteractor.EntityListReceiver<Player> receiver = new JuanInteractor.EntityListReceiver<Player>() {

        @Override
        public void onFailure(String message) {
            Log.e(TAG, "receiver.onFailure: " + message);

            entitySuggestionView.showLoading(false);
            // A failed later page is asked again on the next load.
            if (page > 0) page--;
        }

        @Override
        public void onResponse(EntityListWrapper<Player> response) {
            entitySuggestionView.showLoading(false);

            if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {

                // Page 0 starts a new result set, so the old suggestions are removed before the
                // new ones are added; later pages append to them.
                if (page == 0) {
                    entitySuggestionView.removeSuggestions();
                }

                // add suggestions
                entitySuggestionView.addSuggestions(response.getData());

                entitySuggestionView.setNextPageAvailable(response.getMeta().isThereANextPage());

            } else {
                // On a non-success status nothing is added and further paging is turned off.
                entitySuggestionView.setNextPageAvailable(false);
            }
        }
    };

    public PlayerSuggestionPresenterImpl(Context context, EntitySuggestionView<Player> view) {
        super(context);
        this.entitySuggestionView = view;

        interactor = new PlayerInteractorImpl(context);
        entitySuggestionHelper = new EntitySuggestionHelper(context);
    }

    @Override
    public void onViewDetach() {

    }

    @Override
    public void loadSuggestions(String query, boolean reset) {
        entitySuggestionView.showLoading(true);

        if (reset) {
            page = -1;
        }

        page++;

        // Pending calls are cancelled so that a slower answer for an older search or page cannot
        // reach the shared receiver after this request.
        interactor.cancelAllCalls();

        if (query.isEmpty()) {
            // get best entities

            // is first request && user is offline -> show cache
            if (page == 0 && !isConnected()) {
                // The cache read runs on a new thread rather than on the caller's thread.
                new Thread(() -> interactor.listFromCache(receiver)).start();

            } else {
                interactor.list(Constant.LIST_SIZE, page, "first_name ASC", receiver);
            }

        } else {
            // get entities with query
            interactor.search(Constant.LIST_SIZE, page, query, "first_name ASC", receiver);
        }

    }

    @Override
    public void followEntity(String uuid) {
        // Following needs the network; offline, the user only sees the no-connection error and
        // nothing is sent.
        if (isConnected()) {

            entitySuggestionHelper.managePlayer(uuid);

        } else {
            entitySuggestionView.showError(context.getString(R.string.no_internet_connection));
        }

    }

}
