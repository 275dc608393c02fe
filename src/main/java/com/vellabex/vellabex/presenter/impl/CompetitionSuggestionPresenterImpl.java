/*
 * Drives a paged list of competition suggestions for an EntitySuggestionView. loadSuggestions
 * moves a page counter, cancels pending interactor calls and then asks for a cached listing, a
 * remote listing or a search. Every path answers through the one shared receiver, which reads the
 * same page field to decide whether to clear the view before appending. followEntity passes a
 * chosen competition's uuid to EntitySuggestionHelper when a connection exists.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.CompetitionInteractor;
import com.vellabex.vellabex.interactor.impl.CompetitionInteractorImpl;
import com.vellabex.vellabex.presenter.EntitySuggestionPresenter;
import com.vellabex.vellabex.util.EntitySuggestionHelper;
import com.vellabex.vellabex.view.mvpview.EntitySuggestionView;

public class CompetitionSuggestionPresenterImpl extends JuanPresenterImpl implements EntitySuggestionPresenter {

    private static final String TAG = "CompetSuggestPresenter";
    private EntitySuggestionView<Competition> entitySuggestionView;
    private CompetitionInteractor interactor;
    private EntitySuggestionHelper entitySuggestionHelper;

    /**
     * Index of the last requested page; -1 means nothing has been loaded yet, so the first
     * loadSuggestions call raises it to 0.
     */
    private int page = -1;

    public CompetitionSuggestionPresenterImpl(Context context, EntitySuggestionView<Competition> entitySuggestionView) {
        super(context);
        this.entitySuggestionView = entitySuggestionView;
        interactor = new CompetitionInteractorImpl(context);
        entitySuggestionHelper = new EntitySuggestionHelper(context);
    }

    /**
     * reset=true restarts at page 0, which also makes the receiver replace the shown suggestions;
     * otherwise each call asks for the next page. Pending calls are cancelled before every new
     * request because they all share one receiver and one page counter.
     */
    @Override
    public void loadSuggestions(String query, boolean reset) {
        entitySuggestionView.showLoading(true);
        if(reset) page = -1;
        ++page;
        interactor.cancelAllCalls();
        if(query.isEmpty()) {
            // Only the first page of an unfiltered list is read from the cache, and only when
            // offline; later pages and every search go to list or search whatever the connection
            // state.
            if (page == 0 && !isConnected()) {
                new Thread(() -> interactor.listFromCache(receiver)).start();
            } else
                interactor.list(Constant.LIST_SIZE, page, "name_en ASC", receiver);
        }
        else interactor.search(Constant.LIST_SIZE, page, query, "name_en ASC", receiver);
    }

    @Override
    public void onViewDetach() {}

    @Override
    public void followEntity(String uuid) {
        if(isConnected())
            entitySuggestionHelper.manageCompetition(uuid);
        else
            entitySuggestionView.showError(context.getString(R.string.no_internet_connection));
    }


    /**
     * On page 0 it replaces the shown suggestions, and on later pages it appends. A non-success
     * status turns off further paging, while onFailure only hides the loading indicator and leaves
     * the next-page flag as it was.
     */
    private JuanInteractor.EntityListReceiver<Competition> receiver = new JuanInteractor.EntityListReceiver<Competition>() {
        @Override
        public void onFailure(String error) {
            Log.e(TAG, "receiver.onFailure: " + error);
            entitySuggestionView.showLoading(false);
        }

        @Override
        public void onResponse(EntityListWrapper<Competition> wrapper) {
            entitySuggestionView.showLoading(false);
            if(wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                if(page == 0) entitySuggestionView.removeSuggestions();
                entitySuggestionView.addSuggestions(wrapper.getData());
                entitySuggestionView.setNextPageAvailable(wrapper.getMeta().isThereANextPage());
            }
            else
                entitySuggestionView.setNextPageAvailable(false);
        }
    };

}
