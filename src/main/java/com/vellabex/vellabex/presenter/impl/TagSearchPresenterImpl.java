/*
 * Turns typed text into a debounced tag search and fills an attached list adapter with the
 * outcome. Each onQueryChange cancels the pending timer and calls. A query of three or more
 * characters schedules a search after DELAY_SEARCH_MS, while a shorter one shows an instructions
 * placeholder. The shared receiver then lays out grouped results with a header for each non-empty
 * group, or shows a not-found placeholder, and asks the view to refresh. All adapter work is
 * skipped while no adapter is attached.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibolv1.CoachV1;
import com.vellabex.vellabex.data.domain.wikibolv1.JuanEntityV1;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;
import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;
import com.vellabex.vellabex.data.response.wrapper.TagSearchWrapper;
import com.vellabex.vellabex.interactor.SearchInteractor;
import com.vellabex.vellabex.interactor.impl.SearchInteractorImpl;
import com.vellabex.vellabex.presenter.TagSearchPresenter;
import com.vellabex.vellabex.view.mvpview.TagSearchView;

import java.util.Timer;
import java.util.TimerTask;

public class TagSearchPresenterImpl extends JuanPresenterImpl implements TagSearchPresenter {

    private static final String TAG = "TagSearchPresenter";

    private SearchInteractor interactor;

    // dependencies
    private TagSearchView view;
    private JuanAdapterV2.AdapterModel adapter;
    private Timer searchTimer;

    // listeners
    private SearchInteractor.SearchReceiver receiver = new SearchInteractor.SearchReceiver() {
        @Override
        public void onFailure(String message) {

            Log.w(TAG, "SearchReceiver.onFailure: " + message);

            onSearchError();
        }

        @Override
        public void onResponse(TagSearchWrapper response) {
            // A response counts as a hit only when at least one valid result is reported;
            // otherwise the not-found placeholder is shown.
            if (response != null && response.getResults() != null && response.getResults().countValid() > 0) {
                onSearchSuccess(response.getResults());

            } else {
                onSearchError();
            }
        }
    };

    public TagSearchPresenterImpl(TagSearchView view, Context context) {
        super(context);
        this.view = view;

        interactor = new SearchInteractorImpl(context);
    }

    @Override
    public void onViewDetach() {
        cancelSearchTimer();
        interactor.cancelAllCalls();
    }

    @Override
    public void attachAdapter(JuanAdapterV2.AdapterModel adapter) {
        this.adapter = adapter;
    }

    @Override
    public void detachAdapter() {
        adapter = null;
    }

    @Override
    public void onQueryChange(String query) {
        cancelSearchTimer();

        // Example: for a and then ab the instructions placeholder is shown, and the second time it
        // is already there and left alone. abc schedules a search, and typing abcd within
        // DELAY_SEARCH_MS cancels that search and schedules abcd instead.
        if (query != null && !query.isEmpty() && query.length() >= 3) {

            scheduleSearch(query);

        } else {
            onQueryClear();
        }
    }

    private boolean shouldUpdateEmptyMessageInAdapter(int emptyViewType) {
        // False only when the adapter already holds exactly that one placeholder, so repeated
        // clears or misses neither rebuild the list nor refresh the view; any other content,
        // results included, is replaced.
        return !(adapter.countItems() == 1 && adapter.getItem(0).getViewType() == emptyViewType);
    }

    private void addEmptyMessageItemToAdapter(String message, int emptyViewType) {
        // A placeholder replaces everything, leaving a single item whose payload is the message.
        adapter.removeAllItems();

        adapter.addItem(new JuanAdapter.RecyclerItem() {

            @Override
            public int getViewType() {
                return emptyViewType;
            }

            @Override
            public String getPayload() {
                return message;
            }
        });
    }

    private void addHeaderItemToAdapter(int viewType) {
        int titleResId;

        if (viewType == R.id.view_type_coach) {
            titleResId = R.string.tag_header_coach;

        } else if (viewType == R.id.view_type_player) {
            titleResId = R.string.tag_header_player;

        } else if (viewType == R.id.view_type_team) {
            titleResId = R.string.tag_header_team;

        } else {
            // Any other view type falls back to the generic others title.
            titleResId = R.string.others;
        }

        final String title = context.getString(titleResId);

        adapter.addItem(new JuanAdapter.RecyclerItem() {
            @Override
            public String getPayload() {
                return title;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_header;
            }
        });
    }

    private void addTagItemToAdapter(int viewType, JuanEntityV1 entity) {
        adapter.addItem(new JuanAdapter.RecyclerItem() {

            @Override
            public int getViewType() {
                return viewType;
            }

            @Override
            public JuanEntityV1 getPayload() {
                return entity;
            }
        });
    }

    private void cancelSearchTimer() {
        if (searchTimer != null) {
            // A cancelled Timer cannot be scheduled again, which is why scheduleSearch creates a
            // new one each time.
            searchTimer.cancel();
        }

        // Calls already sent for an earlier query are cancelled along with the pending timer.
        interactor.cancelAllCalls();
    }

    private void onQueryClear() {
        if (adapter != null) {
            if (shouldUpdateEmptyMessageInAdapter(R.id.view_type_search_instructions)) {

                addEmptyMessageItemToAdapter(context.getString(R.string.empty_list_tag_instructions),
                        R.id.view_type_search_instructions);

                view.updateTagAdapter();
            }
        }
    }

    private void onSearchError() {
        if (adapter != null) {
            if (shouldUpdateEmptyMessageInAdapter(R.id.view_type_empty)) {

                addEmptyMessageItemToAdapter(context.getString(R.string.empty_list_tag_not_found),
                        R.id.view_type_empty);

                view.updateTagAdapter();
            }
        }
    }

    private void onSearchSuccess(TagSearchWrapper.TagResults results) {

        if (adapter != null) {
            // Results rebuild the list from scratch in the order players, coaches, teams; a group
            // with no entries gets neither a header nor items.
            adapter.removeAllItems();

            if (results.getPlayerResults().size() > 0) {
                addHeaderItemToAdapter(R.id.view_type_player);

                for (PlayerV1 playerV1 : results.getPlayerResults()) {
                    addTagItemToAdapter(R.id.view_type_player, playerV1);
                }
            }

            if (results.getCoachResults().size() > 0) {
                addHeaderItemToAdapter(R.id.view_type_coach);

                for (CoachV1 coachV1 : results.getCoachResults()) {
                    addTagItemToAdapter(R.id.view_type_coach, coachV1);
                }
            }

            if (results.getTeamResults().size() > 0) {
                addHeaderItemToAdapter(R.id.view_type_team);

                for (TeamV1 teamV1 : results.getTeamResults()) {
                    addTagItemToAdapter(R.id.view_type_team, teamV1);
                }
            }

            if (view != null) {
                view.updateTagAdapter();
            }
        }
    }

    private void scheduleSearch(final String query) {
        searchTimer = new Timer();
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread after the delay; any call started since the
                // last cancel is dropped, so only this query's search is pending.
                interactor.cancelAllCalls();

                interactor.searchInCores(query, receiver);
            }
        }, Constant.DELAY_SEARCH_MS);
    }
}
