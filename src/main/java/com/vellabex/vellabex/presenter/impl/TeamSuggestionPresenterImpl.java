/*
 * Loads pages of team suggestions for a picker view, either the whole team list sorted by English
 * name or a search by the filter text, and lets the user follow a team. A new search resets the
 * page counter, each call moves to the next page, and every answer goes through one shared
 * receiver that reads the counter to decide whether to replace or append. When the first
 * unfiltered page is asked for while offline, the cached list is read on a background thread
 * instead.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.TeamInteractor;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;
import com.vellabex.vellabex.presenter.EntitySuggestionPresenter;
import com.vellabex.vellabex.util.EntitySuggestionHelper;
import com.vellabex.vellabex.view.mvpview.EntitySuggestionView;

public class TeamSuggestionPresenterImpl extends JuanPresenterImpl implements EntitySuggestionPresenter {

    private static final String TAG = "TeamSuggestionPresenter";

    /**
     * Current page; -1 before any load, so the first increment gives page 0.
     */
    private int page = -1;
    private TeamInteractor interactor;
    private EntitySuggestionHelper entitySuggestionHelper;
    private EntitySuggestionView<Team> entitySuggestionView;

    public TeamSuggestionPresenterImpl(Context context, EntitySuggestionView<Team> entitySuggestionView) {
        super(context);
        this.entitySuggestionView = entitySuggestionView;
        interactor = new TeamInteractorImpl(context);
        entitySuggestionHelper = new EntitySuggestionHelper(context);
    }

    @Override
    public void loadSuggestions(String filterTxt, boolean newSearch) {
        entitySuggestionView.showLoading(true);
        if (newSearch) {
            // The increment below then makes this 0, so the answer replaces the shown list.
            page = -1;
        }
        page++;
        // Pending calls are cancelled so that a slower answer for an older search or page cannot
        // reach the shared receiver after this request.
        interactor.cancelAllCalls();
        if (filterTxt.isEmpty()) {
            // Only the first unfiltered page is served from the cache when offline; later pages
            // and searches always use the network.
            if (page == 0 && !isConnected()) {
                new Thread(() -> interactor.listFromCache(receiver)).start();
            } else {
                interactor.list(Constant.LIST_SIZE, page, "name_en ASC", receiver);
            }
        } else {
            interactor.search(Constant.LIST_SIZE, page, filterTxt, "name_en ASC", receiver);
        }
    }

    @Override
    public void followEntity(String uuid) {
        // Following needs a connection; offline the view shows an error instead.
        if (isConnected()) {
            entitySuggestionHelper.manageTeam(uuid);
        } else {
            entitySuggestionView.showError(context.getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onViewDetach() {
    }

    /**
     * Shared by every list, search and cache call, so the cancelling and page handling apply to
     * all of them.
     */
    private JuanInteractor.EntityListReceiver<Team> receiver = new JuanInteractor.EntityListReceiver<Team>() {
        @Override
        public void onFailure(String error) {
            entitySuggestionView.showLoading(false);
            Log.e(TAG, "receiver.onFailure: " + error);
            // A failed later page is asked again on the next load.
            if (page > 0) page--;
        }

        @Override
        public void onResponse(EntityListWrapper<Team> response) {
            entitySuggestionView.showLoading(false);
            if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                // Page 0 replaces the shown suggestions; later pages append to them. Older requests
                // are cancelled, so the current page is the one that was requested.
                if (page == 0) {
                    entitySuggestionView.removeSuggestions();
                }
                entitySuggestionView.addSuggestions(response.getData());
                entitySuggestionView.setNextPageAvailable(response.getMeta().isThereANextPage());
            } else {
                // A non-success status stops further paging and leaves the shown suggestions as
                // they were.
                entitySuggestionView.setNextPageAvailable(false);
            }
        }
    };
}
