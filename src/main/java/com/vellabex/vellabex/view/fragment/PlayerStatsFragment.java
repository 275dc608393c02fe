/*
 * Shows a player scorer table in a vertical RecyclerView with pull-to-refresh, while the host
 * activity owns the data. onCreateView sets up the widgets and then asks the host to load with
 * force false; a swipe asks again with force true. The host then calls back through updateItems,
 * which swaps the adapter contents for the host's current list, and through showLoading, which
 * drives the refresh spinner. Both callbacks post their work to the UI thread and do nothing
 * harmful once the fragment has left its activity.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.view.adapter.PlayerStatsAdapter;
import com.vellabex.vellabex.view.mvpview.PlayerStatsView;

import java.util.List;

public class PlayerStatsFragment extends JuanFragment implements PlayerStatsView {

    public static final String TAG = "PlayerStatsFragment";

    @BindView(R.id.rv_playerstats)
    RecyclerView recyclerView;

    @BindView(R.id.srl_playerstats)
    SwipeRefreshLayout swipeRefreshLayout;

    // Adapter for the RecyclerView
    private PlayerStatsAdapter adapter;

    /**
     * Host activity, set in onAttach and cleared in onDetach; a null value means the fragment is
     * detached.
     */
    private InteractionListener interactionListener;

    public PlayerStatsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        Log.i(TAG, "onAttach");
        super.onAttach(context);
        // Attaching to a context that does not implement InteractionListener fails with a
        // RuntimeException.
        if (context instanceof InteractionListener) {
            interactionListener = (InteractionListener) context;
        } else
            throw new RuntimeException(context.toString()
                    + " must implement " + TAG + ".InteractionListener");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_stats, container, false);

        // Binding
        ButterKnife.bind(this, view);
        // The adapter must exist before the host can deliver data to updateItems, so the widgets
        // are set up before the first load request.
        setUpWidgets();
        interactionListener.loadPlayerScorerTable(false);

        return view;
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach");
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void updateItems() {
        try {
            // getActivity() returns null once detached, and the resulting NullPointerException is
            // caught and only logged below.
            getActivity().runOnUiThread(() -> {
                // Checked again inside the posted task, because the fragment may detach between
                // posting and running.
                if (interactionListener != null) {
                    // Clear items
                    adapter.removeAllItems();
                    // Items are cleared first, so each update replaces the whole list rather than
                    // appending to it.
                    adapter.addItems(interactionListener.getPlayerScorerList());
                    Log.i(TAG, "updateItems: done!");
                } else {
                    Log.i(TAG, "updateItems: prevent to invoke virtual method on a null object reference.");
                }
            });
        } catch (NullPointerException npe) {
            Log.i(TAG, "updateItems.NullPointerException: " + npe.getMessage());
        }
    }

    @Override
    public void showLoading(boolean show) {
        try {
            getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(show));
        } catch (NullPointerException npe) {
            Log.i(TAG, "showLoading.NullPointerException: " + npe.getMessage());
        }
    }

    @Override
    public void setUpWidgets() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (interactionListener != null) {
                interactionListener.loadPlayerScorerTable(true);
            } else {
                Log.i(TAG, "prevent to invoke virtual method on a null object reference.");
            }
        });

        // The spinner is shown at once, since a load is requested right after this method returns.
        showLoading(true);

        // Create and setup the LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Adapter to handle records
        adapter = new PlayerStatsAdapter(getContext());

        // Add layout manager and adapter to the recycler view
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

    /**
     * force is true for a user swipe and false for the initial load.
     */
    public interface InteractionListener {
        void loadPlayerScorerTable(boolean force);
        List<JuanAdapter.RecyclerItem> getPlayerScorerList();
    }

}
