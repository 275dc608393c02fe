/*
 * Shows one team's lineup as a list inside a match screen that uses one instance per team.
 * newInstance stores a tab index in the arguments and onCreate requires it; 0 means home and 1
 * means away. setUpWidgets registers the LineupAdapter with the matching slot of the activity's
 * parent presenter, and onDetach unregisters it. updateItems later refreshes the list on the UI
 * thread. The hosting activity must implement RootViewInteraction.MatchActivityListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.view.adapter.LineupAdapter;
import com.vellabex.vellabex.view.listener.RootViewInteraction;
import com.vellabex.vellabex.view.mvpview.TabLineupView;

public class TabLineupFragment extends JuanFragment implements TabLineupView {

    public static final String TAG = "TabLineupFragment";

    /**
     * Bundle key under which newInstance stores the tab index.
     */
    private static final String ARG_TAB_INDEX = "ARG_TAB_INDEX";

    @BindView(R.id.rv_tab_lineup)
    public RecyclerView recyclerView;

    // adapter
    private JuanAdapterV2.AdapterView adapter;

    private RootViewInteraction.MatchActivityListener rootViewInteraction;

    private int tabIndex;

    /**
     * Keeping the index in the arguments lets a recreated fragment read it again in onCreate.
     */
    public static TabLineupFragment newInstance(int tabIndex) {
        TabLineupFragment fragment = new TabLineupFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_INDEX, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof RootViewInteraction.MatchActivityListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement RootViewInteraction.MatchActivityListener");
        }
        rootViewInteraction = (RootViewInteraction.MatchActivityListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            // A fragment built without newInstance has no arguments and fails here.
            throw new RuntimeException("Undefined tab index.");
        }

        tabIndex = getArguments().getInt(ARG_TAB_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_tab_lineup, container, false);
        ButterKnife.bind(this, view);
        setUpWidgets();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Mirrors the registration in setUpWidgets; indexes other than 0 or 1 were never
        // registered, so nothing is detached for them.
        if (tabIndex == 0) {
            // home
            rootViewInteraction.getParentPresenter().detachHomeLineupAdapter();
        } else if (tabIndex == 1) {
            // away
            rootViewInteraction.getParentPresenter().detachAwayLineupAdapter();
        }

        // Dropped after detaching, because the presenter is reached through this reference.
        rootViewInteraction = null;
    }

    @Override
    public void updateItems() {
        if (getActivity() != null) {
            try {
                // A missing activity is checked above; the catch still covers a null reached
                // inside the call.
                getActivity().runOnUiThread(() -> adapter.refreshItems());
            } catch (NullPointerException e) {
                Log.w(TAG, "updateItems.NullPointerException: " + e.getMessage());
            }
        }
    }

    @Override
    public void setUpWidgets() {
        LineupAdapter lineupAdapter = new LineupAdapter(getContext());
        adapter = lineupAdapter;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setAdapter(lineupAdapter);
        recyclerView.setLayoutManager(layoutManager);

        if (tabIndex == 0) {
            // home
            rootViewInteraction.getParentPresenter().attachHomeLineupAdapter(lineupAdapter);
        } else if (tabIndex == 1) {
            // away
            rootViewInteraction.getParentPresenter().attachAwayLineupAdapter(lineupAdapter);
        } else {
            // Any other index leaves the adapter unregistered and skips the first refresh.
            return;
        }

        // Draws the adapter's current items right after it has been registered with the presenter.
        adapter.refreshItems();
    }

    @Override
    public void showSuccess(String success) {

    }

    @Override
    public void showError(String error) {

    }
}
