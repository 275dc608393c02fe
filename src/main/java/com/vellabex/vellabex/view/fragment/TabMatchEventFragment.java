/*
 * Lists a match's events in a vertical RecyclerView with pull-to-refresh and an empty-state image.
 * The host activity must implement the nested InteractionListener: it receives the adapter when
 * the view is created, supplies the current match, handles reloads and is told on detach to drop
 * the adapter. Refresh and visibility calls end the loading spinner and post their view work to
 * the UI thread. When no activity is attached, getActivity() returns null and the resulting
 * NullPointerException is caught and logged.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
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
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.view.adapter.MatchEventAdapter;
import com.vellabex.vellabex.view.mvpview.TabMatchEventView;

public class TabMatchEventFragment extends JuanFragment implements TabMatchEventView {
	public static final String TAG = "TabMatchEventView";

	@BindView(R.id.iv_tab_matchevent)
	ImageView ivEmpty;

	@BindView(R.id.rv_tab_matchevent)
	public RecyclerView recyclerView;

	@BindView(R.id.srl_tab_matchevent)
	public SwipeRefreshLayout swipeRefreshLayout;

	private MatchEventAdapter matchEventAdapter;
	/**
	 * Host activity, set in onAttach and cleared in onDetach; the posted lambdas check it for null
	 * because of that.
	 */
	private InteractionListener parentInteractionListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof InteractionListener) {
			parentInteractionListener = (InteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement TabMatchEventFragment.InteractionListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tab_match_event, container, false);
		ButterKnife.bind(this, v);
		setUpWidgets();
		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The host is told before the reference is cleared, so it can release the adapter it was
		// handed in setUpWidgets.
		parentInteractionListener.onDetachMatchEventAdapter();
		parentInteractionListener = null;
	}

	@Override
	public void refreshMatchEventItems() {
		showLoading(false);
		try {
			getActivity().runOnUiThread(() -> {
				// Checked inside the lambda because onDetach can clear the listener between
				// posting and running.
				if (parentInteractionListener != null) {
					// The host's current match is handed over before refreshItems, so the refresh
					// works on the latest match.
					matchEventAdapter.setMatch(parentInteractionListener.getMatch());
					matchEventAdapter.refreshItems();
				}
			});
		} catch (NullPointerException e) {
			Log.w(TAG, "refreshMatchEventItems.NullPointerException: " + e.getMessage());
		}
	}

	/**
	 * Unlike the no-argument version, this keeps the match the adapter already holds and only
	 * draws the newItems appended last.
	 */
	@Override
	public void refreshMatchEventItems(int newItems) {
		showLoading(false);
		try {
			getActivity().runOnUiThread(() -> {
				if (parentInteractionListener != null) {
					matchEventAdapter.refreshItems(newItems);
				}
			});
		} catch (NullPointerException e) {
			Log.w(TAG, "refreshMatchEventItems.NullPointerException: " + e.getMessage());
		}
	}

	@Override
	public void showLoading(boolean value) {
		// Shared by the other methods; with no attached activity the NullPointerException is
		// caught and only logged.
		try {
			getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(value));
		} catch (NullPointerException e) {
			Log.w(TAG, "showLoading.NullPointerException: " + e.getMessage());
		}
	}

	@Override
	public void showSuccess(String message) {
		Log.i(TAG, message);
	}

	@Override
	public void showError(String message) {
		Log.e(TAG, message);
	}

	@Override
	public void toggleFeedVisibility(boolean showFeed) {
		try {
			getActivity().runOnUiThread(() -> {
				if (showFeed) {
					ivEmpty.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
				} else {
					recyclerView.setVisibility(View.GONE);
					ivEmpty.setVisibility(View.VISIBLE);
					// An empty feed also ends any refresh still showing.
					showLoading(false);
				}
			});

		} catch (NullPointerException e) {
			Log.w(TAG, "toggleFeedVisibility.NullPointerException: " + e.getMessage());
		}
	}

	@Override
	public void setUpWidgets() {
		// Pull-to-refresh is delegated to the host.
		swipeRefreshLayout.setOnRefreshListener(() -> parentInteractionListener.onReloadMatchEventItems());

		showLoading(true);

		// The adapter is created before the refresh methods can use it and handed to the host at
		// once, so the host can work with it directly.
		matchEventAdapter = new MatchEventAdapter(getContext());
		parentInteractionListener.onAttachMatchEventAdapter(matchEventAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setAdapter(matchEventAdapter);
		recyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * Contract the host activity must fulfil; onAttach rejects any other context.
	 */
	public interface InteractionListener {
		void onReloadMatchEventItems();

		void onAttachMatchEventAdapter(JuanAdapterV2.AdapterModel adapterModel);

		Match getMatch();

		void onDetachMatchEventAdapter();
	}
}
