/*
 * Shows the matches for the date passed to newInstance in a RecyclerView, with an image shown in
 * place of the list when the presenter hides it. A TickerPresenterImpl built in onCreate with that
 * date drives the view. It gets the adapter and the first load in setUpWidgets, and it follows
 * onResume, onPause and onDetach. It calls back through showLoading, toggleTableVisibility,
 * updateTable and updateTableRange, and each posts to the UI thread only while an activity is
 * present. Tapping a match or a competition opens its detail activity.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.presenter.TickerPresenter;
import com.vellabex.vellabex.presenter.impl.TickerPresenterImpl;
import com.vellabex.vellabex.view.activity.CompetitionActivity;
import com.vellabex.vellabex.view.activity.MatchActivity;
import com.vellabex.vellabex.view.adapter.MatchAdapterV2;
import com.vellabex.vellabex.view.listener.CompetitionOnClickListener;
import com.vellabex.vellabex.view.listener.MatchOnClickListener;
import com.vellabex.vellabex.view.mvpview.TabTickerView;

public class TabTickerFragment extends JuanFragment implements TabTickerView {

    public static final String TAG = "TabTickerFragment";
    private static final String ARG_DATE = "ARG_DATE";

    /**
     * Initialised from the arguments and replaced through setDateStr; the presenter holds its own
     * copy of the date.
     */
    private String dateStr = null;

    private TickerPresenter presenter;

    @BindView(R.id.iv_ticker_nomatches)
    public ImageView ivEmpty;
    @BindView(R.id.srl_ticker)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_ticker_competition)
    public RecyclerView recyclerView;

    private JuanAdapterV2.AdapterView adapter;

    private CompetitionOnClickListener competitionOnClickListener = competition -> {
        Intent intent = new Intent(getActivity(), CompetitionActivity.class);
        intent.putExtra(Constant.Extra.COMPETITION, competition);
        getActivity().startActivity(intent);
    };

    private MatchOnClickListener matchOnClickListener = match -> {
        Intent intent = new Intent(getActivity(), MatchActivity.class);
        intent.putExtra(Constant.Extra.MATCH, match);
        getActivity().startActivity(intent);
    };

    /**
     * Stores the date in the arguments Bundle so onCreate can read it back after the system
     * recreates the fragment.
     */
    public static TabTickerFragment newInstance(String date) {
        TabTickerFragment fragment = new TabTickerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing Bundle throws; a Bundle without the key gives a null date, since getString
        // returns null.
        if (getArguments() == null) {
            throw new RuntimeException("ARG_DATE was not provided");
        }

        dateStr = getArguments().getString(ARG_DATE);
        // The presenter is built in onCreate, before onCreateView, because setUpWidgets already
        // uses it.
        presenter = new TickerPresenterImpl(getContext(), this, dateStr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticker, container, false);
        ButterKnife.bind(this, rootView);

        setUpWidgets();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume so the presenter can stop and restart its own work with the
        // screen.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the presenter is told; the presenter and adapter fields are kept.
        presenter.onViewDetach();
    }

    /**
     * Passes the new date to the presenter but does not call loadCalendar itself.
     */
    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
        presenter.setDate(dateStr);
    }

    @Override
    public void showLoading(boolean show) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(show));
        }
    }

    @Override
    public void toggleTableVisibility(boolean visible) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Swaps the list and the empty-state image so exactly one of them is visible.
                if (visible) {
                    ivEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                else {
                    recyclerView.setVisibility(View.GONE);
                    ivEmpty.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void updateTable() {
        // Clears the spinner and then redraws every row.
        showLoading(false);

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                adapter.refreshItems();
            });
        }
    }

    @Override
    public void updateTableRange(int startIndex, int itemCount) {
        showLoading(false);

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Rebinds only the given rows with the live-match payload; for example, (4, 3)
                // updates rows 4, 5 and 6.
                adapter.updateItemRange(startIndex, itemCount, R.id.update_type_match_live);
            });
        }
    }

    @Override
    public void showError(String error) {
        Log.e(TAG, error);
    }

    @Override
    public void showSuccess(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void setUpWidgets() {
        // A swipe triggers the same loadCalendar(true) call as the first load.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.loadCalendar(true));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        MatchAdapterV2 matchAdapter = new MatchAdapterV2(getContext(),
                matchOnClickListener, competitionOnClickListener);
        recyclerView.setAdapter(matchAdapter);
        // The presenter gets the adapter before loadCalendar runs, so the first results have
        // somewhere to go.
        presenter.attachAdapter(matchAdapter);
        adapter = matchAdapter;
        presenter.loadCalendar(true);
    }
}
