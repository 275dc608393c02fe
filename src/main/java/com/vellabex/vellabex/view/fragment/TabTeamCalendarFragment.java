/*
 * Shows one team's matches in a vertical RecyclerView with pull-to-refresh, while the host
 * activity owns the data. The host must implement the nested InteractionListener. It receives the
 * MatchAdapterV2 in setUpWidgets, reloads on a swipe, and drops the adapter in onDetach. It
 * reports back through updateMatchItems, which refreshes the list and scrolls a given row into
 * view. Tapping a match opens MatchActivity with the match as an extra.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.view.activity.MatchActivity;
import com.vellabex.vellabex.view.adapter.MatchAdapterV2;
import com.vellabex.vellabex.view.custom.CenterLayoutManager;
import com.vellabex.vellabex.view.listener.MatchOnClickListener;
import com.vellabex.vellabex.view.mvpview.TabTeamCalendarView;

public class TabTeamCalendarFragment extends JuanFragment implements TabTeamCalendarView {

    public static final String TAG = "TabTeamCalendarFragment";

    private InteractionListener parentInteractionListener;

    @BindView(R.id.rv_teamcalendar_match)
    public RecyclerView recyclerView;
    @BindView(R.id.srl_teamcalendar)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Kept as a field so updateMatchItems can ask which row is the last one fully visible.
     */
    private CenterLayoutManager layoutManager;
    /**
     * The same MatchAdapterV2 is held here as an AdapterView for refreshes and given to the host
     * as an AdapterModel.
     */
    private JuanAdapterV2.AdapterView adapter;

    private MatchOnClickListener matchOnClickListener = match -> {
        Intent intent = new Intent(getActivity(), MatchActivity.class);
        intent.putExtra(Constant.Extra.MATCH, match);
        getActivity().startActivity(intent);
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof InteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement " +
                    "TabTeamCalendarFragment.InteractionListener");
        }
        parentInteractionListener = (InteractionListener)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_team_calendar, container, false);
        ButterKnife.bind(this, rootView);

        setUpWidgets();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host is told to drop the adapter before the listener reference is cleared.
        parentInteractionListener.onDetachMatchAdapter();
        parentInteractionListener = null;
    }

    @Override
    public void updateMatchItems(int position) {
        showLoading(false);

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                adapter.refreshItems();
                // Scrolls only when the target lies below the last fully visible row. For example,
                // with rows 0 to 5 fully shown, position 9 scrolls and position 3 does not; rows
                // above the screen never trigger a scroll.
                if (position > layoutManager.findLastCompletelyVisibleItemPosition()) {
                    recyclerView.smoothScrollToPosition(position);
                }
            });
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshLayout.setRefreshing(show));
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
        // A swipe asks the host to reload; the spinner stays on until the host calls
        // updateMatchItems.
        refreshLayout.setOnRefreshListener(() -> parentInteractionListener.onReloadMatchItems());
        showLoading(true);
        layoutManager = new CenterLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MatchAdapterV2 matchAdapter = new MatchAdapterV2(getContext(), matchOnClickListener);
        this.adapter = matchAdapter;
        recyclerView.setAdapter(matchAdapter);

        // The adapter goes to the host last, after it is already set on the RecyclerView.
        parentInteractionListener.onAttachMatchAdapter(matchAdapter);
    }

    /**
     * Callbacks the host activity must provide; onAttach throws if it does not.
     */
    public interface InteractionListener {

        void onReloadMatchItems();

        void onAttachMatchAdapter(JuanAdapterV2.AdapterModel adapter);

        void onDetachMatchAdapter();
    }
}
