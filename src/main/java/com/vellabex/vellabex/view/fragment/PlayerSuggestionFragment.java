/*
 * Lists player suggestions in a vertical RecyclerView that pages on scroll and resets on
 * pull-to-refresh. A presenter created in onCreate does all loading and calls back into this view
 * to add or clear items, toggle the spinner and report whether more pages exist. Those callbacks
 * set the loading and nextPageAvailable flags, which gate further page requests from the scroll
 * listener. The current query is kept and reused by every load, and tapping follow sends the
 * player's uuid to the presenter.
 */
package com.vellabex.vellabex.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.presenter.EntitySuggestionPresenter;
import com.vellabex.vellabex.presenter.impl.PlayerSuggestionPresenterImpl;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.adapter.SuggestionAdapter;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.mvpview.EntitySuggestionView;

import java.util.List;

public class PlayerSuggestionFragment extends JuanFragment implements EntitySuggestionView<Player> {

    public static final String TAG = "PlayerSuggestionFrag...";

    @BindView(R.id.rv_entity_suggestion)
    RecyclerView recyclerView;

    @BindView(R.id.srl_suggestion)
    SwipeRefreshLayout swipeRefresh;

    // Logic
    private EntitySuggestionPresenter presenter;
    private SuggestionAdapter<Player> adapter;
    /**
     * Mirrors the last showLoading value so the scroll listener never requests a page while one is
     * in flight.
     */
    private boolean loading = false;
    private boolean nextPageAvailable = true;
    /**
     * Starts empty; every load request passes the current value.
     */
    private String query = "";

    // On click listener
    private SuggestionOnClickListener<Player> onClickListener = new SuggestionOnClickListener<Player>() {
        @Override
        public void onCardClick(Player entity) {
            // Nothing!
        }

        @Override
        public void onFollowButtonClick(Player entity, int position) {
            // Nothing!
        }

        // Only this single-argument overload acts; the card click and the positional follow
        // overload are left empty.
        @Override
        public void onFollowButtonClick(Player entity) {
            presenter.followEntity(entity.getUuid());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so it exists before the first load and before
        // setQuery can use it.
        presenter = new PlayerSuggestionPresenterImpl(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_entity_suggestion, container, false);

        // Binding
        ButterKnife.bind(this, view);
        setUpWidgets();
        // The first load uses reset mode, the same mode that setQuery and pull-to-refresh use.
        presenter.loadSuggestions(query, true);
        return view;
    }

    @Override
    public void addSuggestions(List<Player> entities) {
        try {
            // If the fragment is detached, getActivity() is null and the exception is caught and
            // logged.
            getActivity().runOnUiThread(() -> adapter.addItems(entities));
        } catch (NullPointerException npe) {
            Log.w(TAG, "addSuggestions.NullPointerException: " + npe.getMessage());
        }
    }

    @Override
    public void removeSuggestions() {
        try {
            getActivity().runOnUiThread(() -> adapter.removeAllItems());
        } catch (NullPointerException npe) {
            Log.w(TAG, "removeSuggestions.NullPointerException: " + npe.getMessage());
        }
    }

    @Override
    public void setNextPageAvailable(boolean available) {
        nextPageAvailable = available;
    }

    @Override
    public void showLoading(boolean loading) {
        // Stored before posting to the UI thread, so the flag updates even when the post fails on
        // a detached fragment.
        this.loading = loading;
        try {
            getActivity().runOnUiThread(() -> swipeRefresh.setRefreshing(loading));
        } catch (NullPointerException npe) {
            Log.w(TAG, "showLoading.NullPointerException: " + npe.getMessage());
        }
    }

    @Override
    public void setUpWidgets() {
        // Swipe refresh layout
        swipeRefresh.setOnRefreshListener(() -> {
            presenter.loadSuggestions(query, true);
        });
        // Create and setup the LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adapter to handle records
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(getContext(), R.string.preference_follow_player);
        adapter = new SuggestionAdapter<>(getContext(), onClickListener, preferencesUtil, LinearLayoutManager.VERTICAL);
        // Add manager and adapter to the recycler view
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Listener for scroll pagination
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls and zero-distance events never trigger paging.
                if (dy <= 0) return; // If is not scrolling down, skip listener
                int visibleItems = recyclerView.getChildCount();
                int totalItems = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int itemsLeft = 10;

                if (nextPageAvailable && !loading) {
                    // Loads when the unseen items after the first visible one number ten or fewer:
                    // with 30 total and 8 visible, a first visible position of 12 gives 22 <= 22
                    // and loads, while 11 gives 22 <= 21 and does not.
                    if ((totalItems - visibleItems) <= (firstVisibleItem + itemsLeft)) {
                        // Passed false, unlike every other call here, so this request is made
                        // without reset mode.
                        presenter.loadSuggestions(query, false);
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
    public void showError(String error) {
        // Null or empty errors are dropped without logging or a toast.
        if (error == null || error.isEmpty()) return;
        Log.w(TAG, error);
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the query for the presenter. Internally it calls
     * the loadSuggestions with resetMode param to true.
     * @param query the query to search for
     */
    public void setQuery(String query) {
        this.query = query;
        // Before onCreate the presenter is null, so only the query is stored, and the first load
        // in onCreateView picks it up.
        if (presenter != null) {
            presenter.loadSuggestions(query, true);
        }
    }

}
