/*
 * Shows one tab of team statistics as a vertical list with pull-to-refresh. The host activity must
 * implement InteractionListener, and onAttach enforces this. The host holds the data and does the
 * loading, so the fragment only asks it to load and later reads back the list for its tab. The tab
 * position, read from the arguments in onCreate, picks the list getter, the load method and the
 * adapter view type. updateItems replaces the adapter contents with the host's current list on the
 * UI thread, and a card click opens TeamActivity for that team.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.TeamStats;
import com.vellabex.vellabex.view.activity.TeamActivity;
import com.vellabex.vellabex.view.adapter.TeamStatsAdapter;
import com.vellabex.vellabex.view.listener.TeamStatsOnClickListener;
import com.vellabex.vellabex.view.mvpview.TeamStatsView;

import java.util.List;

public class TeamStatsFragment extends JuanFragment
        implements TeamStatsView {

    /**
     * Bundle key that newInstance writes the tab position under and onCreate reads it back from.
     */
    private static final String ARG_TAB_POSITION = "ARG_TAB_POSITION";

    /**
     * Set in onAttach and cleared in onDetach. getItems and loadItems check it for null, so calls
     * made while detached are logged and dropped.
     */
    private InteractionListener interactionListener;
    private TeamStatsAdapter adapter;

    public static final String TAG = "TeamStatsFragment";

    @BindView(R.id.rv_teamstats)
    RecyclerView recyclerView;

    @BindView(R.id.srl_teamstats)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Tab index: 0, 2 and 3 select general, offensive and defensive stats in getItems, loadItems
     * and getViewType.
     */
    private int tabPosition;

    /**
     * Getters return the list the host already holds for each table. The load methods receive the
     * clean flag unchanged from loadItems.
     */
    public interface InteractionListener {
        Competition getCompetition();
        List<JuanAdapter.RecyclerItem> getTeamGeneralList();
        List<JuanAdapter.RecyclerItem> getTeamOffensiveList();
        List<JuanAdapter.RecyclerItem> getTeamDefensiveList();
        void loadTeamGeneralTable(boolean clean);
        void loadTeamOffensiveTable(boolean clean);
        void loadTeamDefensiveTable(boolean clean);
    }

    /**
     * The position goes into the arguments bundle rather than a constructor, so it is still there
     * when the system recreates the fragment.
     */
    public static TeamStatsFragment newInstance(int tabPosition) {
        TeamStatsFragment fragment = new TeamStatsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_POSITION, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails when the fragment was built without arguments. A bundle that lacks the key makes
        // getInt return 0, which is the general tab.
        if (getArguments() == null) {
            throw new RuntimeException("A tab position must be provided.");
        }

        tabPosition = getArguments().getInt(ARG_TAB_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_team_stats, container, false);
        // Binding has to come before setUpWidgets, which uses both bound views.
        ButterKnife.bind(this, rootView);

        setUpWidgets();
        // The first load passes false, while a swipe refresh passes true.
        loadItems(false);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time, so a wrong host cannot surface later as a ClassCastException.
        if (!(context instanceof InteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement TeamStatsFragment.InteractionListener");
        }

        interactionListener = (InteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void updateItems() {
        // getItems gives null when detached or for a position outside 0, 2 and 3, and then the
        // list is left as it is.
        if (getItems() == null) {
            Log.i(TAG, "updateItems: itemList was null");
            return;
        }

        try {
            // getActivity() returns null once the fragment is detached, so the
            // NullPointerException is caught and logged. The adapter is only touched on the UI
            // thread.
            getActivity().runOnUiThread(() -> {
                // Clearing before adding replaces the contents instead of appending duplicates.
                adapter.removeAllItems();
                adapter.addItems(getItems());

                Log.i(TAG, "updateItems: done!");
            });
        } catch (NullPointerException e) {
            Log.i(TAG, "updateItems: NullPointerException catched.");
        }
    }

    @Override public void showLoading(boolean active) {
        try {
            getActivity().runOnUiThread(() -> {
                swipeRefreshLayout.setRefreshing(active);
            });
        } catch (NullPointerException e) {
            Log.i(TAG, "showLoading: NullPointerException catched.");
        }
    }

    @Override
    public void setUpWidgets() {
        swipeRefreshLayout.setOnRefreshListener(() -> loadItems(true));
        // The spinner shows before the first load. It stays until showLoading(false) is called.
        showLoading(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter gets the view type id chosen by tab position.
        adapter = new TeamStatsAdapter(getContext(), getViewType(), onClickListener);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showSuccess(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void showError(String error) {
        Log.w(TAG, error);
    }

    /** Private members **/

    private TeamStatsOnClickListener onClickListener = new TeamStatsOnClickListener() {
        @Override
        public void onCardClick(TeamStats team) {
            Intent intent = new Intent(getActivity(), TeamActivity.class);
            // Passes the clicked TeamStats as the TEAM extra to the TeamActivity that is started.
            intent.putExtra(Constant.Extra.TEAM, team);
            getActivity().startActivity(intent);
        }
    };

    private List<JuanAdapter.RecyclerItem> getItems() {
        if (interactionListener == null) {
            Log.i(TAG, "getItems: prevent to invoke virtual method on a null object reference.");
            return null;
        }

        List<JuanAdapter.RecyclerItem> itemList = null;

        // With no default, any other position, such as 1, returns null.
        switch (tabPosition) {
            case 0:
                itemList = interactionListener.getTeamGeneralList();
                break;
            case 2:
                itemList = interactionListener.getTeamOffensiveList();
                break;
            case 3:
                itemList = interactionListener.getTeamDefensiveList();
                break;
        }

        return itemList;
    }

    private void loadItems(boolean cleanTable) {
        if (interactionListener == null) {
            Log.i(TAG, "loadItems: prevent to invoke virtual method on a null object reference.");
            return;
        }

        switch (tabPosition) {
            case 0:
                interactionListener.loadTeamGeneralTable(cleanTable);
                break;
            case 2:
                interactionListener.loadTeamOffensiveTable(cleanTable);
                break;
            case 3:
                interactionListener.loadTeamDefensiveTable(cleanTable);
                break;
            default:
                // Positions without a table, such as 1, are only logged.
                Log.w(TAG, "loadTeamStatsItems: unknown tab position " + tabPosition);
        }
    }

    private int getViewType() {
        int viewType;
        switch (tabPosition) {
            // Putting default with case 0 means every other position falls back to the general
            // view type, and it lets viewType count as definitely assigned.
            default:
            case 0:
                viewType = R.id.view_type_stats_general;
                break;
            case 2:
                viewType = R.id.view_type_stats_offensive;
                break;
            case 3:
                viewType = R.id.view_type_stats_defensive;
                break;
        }

        return viewType;
    }
}
