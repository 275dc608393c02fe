/*
 * Lists team suggestions for the current query in a paged, pull-to-refresh list. A
 * TeamSuggestionPresenterImpl does the loading and calls back through EntitySuggestionView
 * methods, and each of these posts its adapter change to the UI thread. setQuery and refresh
 * reload from the start, while scrolling near the end asks for more. The loading and
 * nextPageAvailable flags, both set by presenter callbacks, decide whether a scroll may fetch.
 * Clicking a card opens TeamActivity, and the follow button forwards the team's uuid to the
 * presenter.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.presenter.EntitySuggestionPresenter;
import com.vellabex.vellabex.presenter.impl.TeamSuggestionPresenterImpl;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.activity.TeamActivity;
import com.vellabex.vellabex.view.adapter.SuggestionAdapter;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.mvpview.EntitySuggestionView;

import java.util.List;

public class TeamSuggestionFragment extends JuanFragment
        implements EntitySuggestionView<Team> {

    public static final String TAG = "PlayerSuggestionFrag...";

    @BindView(R.id.srl_suggestion) SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_entity_suggestion) RecyclerView recyclerView;

    private EntitySuggestionPresenter presenter;
    private SuggestionAdapter<Team> adapter;

    /**
     * Mirrors the last showLoading value, so scrolling does not start a second fetch while one is
     * running.
     */
    private boolean loading = false;
    /**
     * Updated by the presenter, and starts true so the first pages can be fetched.
     */
    private boolean nextPageAvailable = true;
    /**
     * Current search text, empty until setQuery. Refresh and paging both reuse it.
     */
    private String query = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so setQuery can reach it once onCreate has run.
        presenter = new TeamSuggestionPresenterImpl(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entity_suggestion, container, false);
        ButterKnife.bind(this, view);

        setUpWidgets();
        // Refresh and setQuery pass true as well, and the scroll listener passes false when asking
        // for more.
        presenter.loadSuggestions(query, true);

        return view;
    }

    /** Implemented methods **/

    @Override
    public void addSuggestions(List<Team> teams) {
        try {
            // getActivity() returns null after detach, and the resulting NullPointerException is
            // caught and logged.
            getActivity().runOnUiThread(() -> {
                // Appends, so pages add up until removeSuggestions clears them.
                adapter.addItems(teams);
            });
        } catch (NullPointerException e) {
            Log.w(TAG, "addSuggestions.NullPointerException: " + e.getMessage());
        }
    }

    @Override
    public void removeSuggestions() {
        try {
            getActivity().runOnUiThread(() -> {
                adapter.removeAllItems();
            });
        } catch (NullPointerException e) {
            Log.w(TAG, "removeSuggestions.NullPointerException: " + e.getMessage());
        }
    }

    @Override
    public void setNextPageAvailable(boolean nextPageAvailable) {
        this.nextPageAvailable = nextPageAvailable;
    }

    @Override
    public void showLoading(boolean active) {
        // Set on the calling thread before the UI post, so the scroll check sees it at once.
        loading = active;

        try {
            getActivity().runOnUiThread(() -> {
                swipeRefresh.setRefreshing(active);
            });
        } catch (NullPointerException e) {
            Log.w(TAG, "showLoading.NullPointerException: " + e.getMessage());
        }
    }

    @Override
    public void setUpWidgets() {
        swipeRefresh.setOnRefreshListener(() -> {
            presenter.loadSuggestions(query, true);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter gets preferences stored under the follow-team key.
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(getContext(), R.string.preference_follow_team);
        adapter = new SuggestionAdapter<>(getContext(), onClickListener, preferencesUtil, LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    if (nextPageAvailable && !loading) {
                        // Preload the next elements if the items left is less than 10
                        if ((totalItemCount - visibleItemCount) <= (firstVisibleItemPosition + 10)) {
                            presenter.loadSuggestions(query, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showSuccess(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void showError(String message) {
        // Null or empty errors are dropped without a toast.
        if (message == null || message.isEmpty()) return;

        Log.w(TAG, message);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void setQuery(String query) {
        this.query = query;
        // Before onCreate the query is only stored, and the first load in onCreateView uses it.
        if (presenter != null) {
            presenter.loadSuggestions(query, true);
        }
    }

    /** Private methods **/

    private SuggestionOnClickListener<Team> onClickListener = new SuggestionOnClickListener<Team>() {
        @Override
        public void onCardClick(Team entity) {
            Intent intent = new Intent(getActivity(), TeamActivity.class);
            intent.putExtra(Constant.Extra.TEAM, entity);
            getActivity().startActivity(intent);
        }

        @Override
        public void onFollowButtonClick(Team entity, int position) {
        }

        @Override
        public void onFollowButtonClick(Team entity) {
            // Only the uuid is sent, and the adapter is not updated here.
            presenter.followEntity(entity.getUuid());
        }
    };
}
