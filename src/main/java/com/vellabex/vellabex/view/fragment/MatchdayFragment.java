/*
 * Shows the matches of one matchday as a pull-to-refresh list. newInstance stores the matchday and
 * tab position as arguments, and onCreate reads them back. The host activity must implement
 * InteractionListener. The fragment asks the host to load the list for its tab position. When the
 * host later calls updateMatchItems, the fragment reads the items back by the same position and
 * replaces the adapter's contents. Tapping a match opens MatchActivity with that match as an
 * extra.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Matchday;
import com.vellabex.vellabex.view.activity.MatchActivity;
import com.vellabex.vellabex.view.adapter.MatchAdapter;
import com.vellabex.vellabex.view.listener.MatchOnClickListener;
import com.vellabex.vellabex.view.mvpview.MatchdayView;

import java.util.List;

public class MatchdayFragment extends JuanFragment implements MatchdayView {

    public static final String TAG = "MatchdayFragment";

    // Argument keys.
    private static final String ARG_PARAM_MATCHDAY = "ARG_PARAM_MATCHDAY";
    private static final String ARG_TAB_POSITION = "ARG_TAB_POSITION";

    // Data.
    private Matchday matchday;
    /**
     * Index passed to the host in both listener calls, so it must match the host's own ordering of
     * matchdays; it stays 0 when no arguments were set.
     */
    private int tabPosition;

    // UI.
    @BindView(R.id.rv_matchday_match)
    public RecyclerView recyclerView;

    @BindView(R.id.srl_matchday)
    public SwipeRefreshLayout swipeRefreshLayout;

    // Connection.
    private MatchAdapter adapter;
    private InteractionListener interactionListener;

    // Listeners.
    private MatchOnClickListener matchOnClickListener = match -> {
        // Opens MatchActivity for the tapped match, which is put under the Constant.Extra.MATCH
        // key.
        Intent matchIntent = new Intent(getActivity(), MatchActivity.class);
        matchIntent.putExtra(Constant.Extra.MATCH, match);

        getActivity().startActivity(matchIntent);
    };

    /**
     * Contract with the host activity. loadMatchList starts a load for a position: shouldForceLoad
     * is false on first display and true on a swipe refresh. getMatchList returns that position's
     * items when updateMatchItems runs.
     */
    public interface InteractionListener {
        void loadMatchList(int matchdayPosition, boolean shouldForceLoad);
        List<JuanAdapter.RecyclerItem> getMatchList(int matchdayPosition);
    }

    public MatchdayFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the argument Bundle because the system keeps a fragment's arguments when it
     * re-creates the fragment.
     */
    public static MatchdayFragment newInstance(Matchday matchday, int tabPosition) {
        MatchdayFragment fragment = new MatchdayFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_MATCHDAY, matchday);
        args.putInt(ARG_TAB_POSITION, tabPosition);

        fragment.setArguments(args);
        return fragment;
    }

    //
    // Fragment lifecycle.
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, for example when built through the empty constructor, matchday stays
        // null and tabPosition stays 0.
        if (getArguments() != null) {
            matchday = getArguments().getParcelable(ARG_PARAM_MATCHDAY);
            tabPosition = getArguments().getInt(ARG_TAB_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View v = inflater.inflate(R.layout.fragment_matchday, container, false);
        ButterKnife.bind(this, v);
        // Must run before the load request, so the adapter and spinner exist by the time items
        // arrive.
        setUpWidgets();

        // Depends on onAttach having set interactionListener, which is safe because onAttach runs
        // before onCreateView.
        interactionListener.loadMatchList(tabPosition, false); // to init

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity itself is the listener, and attaching to any other context fails
        // immediately.
        if (context instanceof InteractionListener) {
            interactionListener = (InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MatchdayFragment.InteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so that late refresh or update callbacks see null and skip their work.
        interactionListener = null;
    }

    //
    // Widgets.
    //

    @Override
    public void updateMatchItems() {
        showLoading(false);

        try {
            // Posts to the UI thread because the caller may be on another thread. The whole list
            // is replaced, not merged. If getActivity() returns null because the fragment is
            // detached, the NullPointerException is caught and only logged.
            getActivity().runOnUiThread(() -> {
                if (interactionListener != null) {
                    adapter.removeAllItems();
                    adapter.addItems(interactionListener.getMatchList(tabPosition));
                    Log.i(TAG, "updateMatchItems: items updated at tab position " + tabPosition);
                }
            });
        } catch (NullPointerException e) {
            Log.i(TAG, "updateMatchItems: NullPointerException catched.");
        }
    }

    @Override
    public void showLoading(boolean shouldShowLoading) {
        try {
            // Same UI-thread hop and detached-fragment handling as updateMatchItems.
            getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(shouldShowLoading));
        } catch (NullPointerException e) {
            Log.i(TAG, "showLoading: NullPointerException catched.");
        }
    }

    @Override
    public void showError(String message) {
        // do nothing
    }

    @Override
    public void showSuccess(String message) {
        // do nothing
    }

    @Override
    public void setUpWidgets() {
        // A pull asks for a forced reload of this tab, and the spinner then stays on until
        // updateMatchItems hides it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (interactionListener != null) {
                interactionListener.loadMatchList(tabPosition, true);
            } else {
                Log.i(TAG, "prevent to invoke virtual method on a null object reference.");
            }
        });

        // The spinner is shown from first display until the first updateMatchItems call.
        showLoading(true);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new MatchAdapter(getContext(), matchOnClickListener);

        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

}
