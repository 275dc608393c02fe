/*
 * Shows a vertical, pull-to-refresh list of competition suggestions that loads more pages as the
 * user scrolls, and passes user actions to a presenter. The presenter is created in onCreate. The
 * views are bound and the first load is requested in onCreateView. The presenter answers through
 * addSuggestions, removeSuggestions, showLoading and setNextPageAvailable. The loading and
 * nextPageAvailable flags they set decide whether a scroll may ask for another page. Refreshes and
 * new queries call loadSuggestions with true, and scroll-triggered page loads pass false. The
 * hosting activity must implement HomeActivityListener.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.presenter.EntitySuggestionPresenter;
import com.vellabex.vellabex.presenter.impl.CompetitionSuggestionPresenterImpl;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.activity.CompetitionActivity;
import com.vellabex.vellabex.view.adapter.CompetitionSuggestionAdapter;
import com.vellabex.vellabex.view.listener.RootViewInteraction;
import com.vellabex.vellabex.view.listener.ShowcaseListener;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.mvpview.EntitySuggestionView;

import java.util.List;

public class CompetitionSuggestionFragment extends JuanFragment implements EntitySuggestionView<Competition> {

    public static final String TAG = "CompetitionSuggestio...";

    private RootViewInteraction.HomeActivityListener interactionListener;
    private EntitySuggestionPresenter presenter;
    private CompetitionSuggestionAdapter adapter;

    /**
     * Mirrors the last value given to showLoading, so the scroll listener does not request another
     * page while one is still loading.
     */
    private boolean loading = false;
    /**
     * Set by the presenter; once it is false, scrolling no longer requests more pages.
     */
    private boolean nextPageAvailable = true;

    /**
     * Current search text, empty until setQuery is called, passed to every loadSuggestions call.
     */
    private String query = "";

    @BindView(R.id.rv_entity_suggestion)
    RecyclerView recyclerView;
    @BindView(R.id.srl_suggestion)
    SwipeRefreshLayout swipeRefresh;

    /**
     * A follow click sends only the competition's uuid to the presenter, the overload with an
     * adapter position does nothing, and a card click opens CompetitionActivity with the whole
     * competition as an extra.
     */
    private SuggestionOnClickListener<Competition> onClickListener = new SuggestionOnClickListener<Competition>() {
        @Override
        public void onFollowButtonClick(Competition suggestion) {
            presenter.followEntity(suggestion.getUuid());
        }

        @Override
        public void onFollowButtonClick(Competition suggestion, int adapterPosition) {
            // No-op
        }

        @Override
        public void onCardClick(Competition suggestion) {
            Intent competitionIntent = new Intent(getActivity(), CompetitionActivity.class);
            competitionIntent.putExtra(Constant.Extra.COMPETITION, suggestion);
            getActivity().startActivity(competitionIntent);
        }
    };

    /**
     * Forwards discover-showcase requests to the host's home view, so it depends on
     * interactionListener having been set in onAttach.
     */
    private ShowcaseListener.Discover showcaseListener = (button, view) -> interactionListener.getHomeView()
            .startDiscoverShowcase(button, view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here makes a host that cannot serve the showcase listener break at attach time
        // rather than at its first use.
        if(context instanceof RootViewInteraction.HomeActivityListener) {
            this.interactionListener = (RootViewInteraction.HomeActivityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement HomeActivityListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so the first load there and any later setQuery call find a
        // presenter.
        presenter = new CompetitionSuggestionPresenterImpl(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_entity_suggestion, container, false);
        // Binding must come before setUpWidgets, which uses recyclerView and swipeRefresh.
        ButterKnife.bind(this, root);
        setUpWidgets();

        presenter.loadSuggestions(query, true);

        return root;
    }

    @Override
    public void addSuggestions(final List<Competition> suggestions) {
        try {
            // Presenter callbacks may arrive off the main thread, so the adapter change is posted
            // to the UI thread; once the fragment is detached, getActivity() is null, and the
            // caught exception means late results are only logged.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    adapter.addItems(suggestions);
                }
            });
        } catch (NullPointerException e) {
            Log.w(TAG, "addSuggestions.NullPointerException: " + e.getMessage());
        }
    }

    @Override
    public void removeSuggestions() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    adapter.removeAllItems();
                }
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
    public void showLoading(final boolean visible) {
        // The flag is set at once on the calling thread, before the spinner update runs, so the
        // scroll guard sees it immediately.
        this.loading = visible;
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    swipeRefresh.setRefreshing(visible);
                }
            });
        } catch (NullPointerException e) {
            Log.w(TAG, "showLoading.NullPointerException: " + e.getMessage());
        }
    }

    @Override
    public void setUpWidgets() {
        // Pull-to-refresh reloads the current query in the same way as the first load.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadSuggestions(query, true);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        SharedPreferencesUtil followPrefs = new SharedPreferencesUtil(getContext(), R.string.preference_follow_competition);
        adapter = new CompetitionSuggestionAdapter(getContext(), onClickListener, followPrefs, RecyclerView.VERTICAL, getActivity(),
                showcaseListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = recyclerView.getChildCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // True when the list is within about ten items of its end; for example, total
                    // 50, visible 8 and first visible 33 give 50 - 8 = 42 <= 43, so the next page
                    // is requested.
                    boolean endHasBeenReached = totalItemCount - visibleItemCount <= (pastVisibleItems + 10);
                    if(nextPageAvailable && !loading && endHasBeenReached) {
                        presenter.loadSuggestions(query, false);
                    }
                }
            }
        });
    }

    @Override
    public void showSuccess(String success) {
        Log.i(TAG, success);
    }

    @Override
    public void showError(String error) {
        // Null or empty messages are ignored, so no blank toast is shown.
        if(error != null && !error.isEmpty()) {
            Log.e(TAG, error);
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    /* Other methods  */

    public void setQuery(String query) {
        this.query = query;
        // Before onCreate there is no presenter, so the query is only stored and is used by the
        // first load in onCreateView.
        if(presenter != null) {
            presenter.loadSuggestions(query, true);
        }
    }

}
