/*
 * Shows one tab of follow suggestions in a RecyclerView backed by an EntitySuggestionAdapter, with
 * the tab index 0, 1 or 2 choosing competitions, teams or players. The host activity must
 * implement RootViewInteraction.FollowActivityListener. Its presenter receives this tab's adapter
 * in setUpWidgets and is told to detach this tab's view in onDetach, both keyed on the same tab
 * index. The presenter then calls back through refreshItems and updateSuggestion, which post
 * adapter changes to the UI thread. A follow tap either opens the parent's bottom sheet or calls
 * the presenter's follow handler for that position, depending on the show-more-options argument.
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
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.view.activity.CompetitionActivity;
import com.vellabex.vellabex.view.activity.TeamActivity;
import com.vellabex.vellabex.view.adapter.EntitySuggestionAdapter;
import com.vellabex.vellabex.view.listener.RootViewInteraction;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.mvpview.TabSuggestionView;

public class TabSuggestionFragment extends JuanFragment implements TabSuggestionView {

    public static final String TAG = "TabSuggestionFragment";
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_TAB_INDEX = "ARG_TAB_INDEX";
    private static final String ARG_SHOW_MORE_OPTIONS = "ARG_SHOW_MORE_OPTIONS";

    /**
     * Read in onCreate; it picks the presenter adapter slot, the row update type and the detach
     * call, and values outside 0 to 2 only log errors.
     */
    private int tabIndex;
    /**
     * False when the argument is absent; it is handed to the adapter and also decides what a
     * follow tap does.
     */
    private boolean showMoreOptionsButton;
    /**
     * Non-null only between onAttach and onDetach; every presenter and parent-view call in this
     * class goes through it.
     */
    private RootViewInteraction.FollowActivityListener rootViewListener;

    @BindView(R.id.rv_competitionsuggestion)
    public RecyclerView recyclerView;
    @BindView(R.id.srl_competitionsuggestion)
    public SwipeRefreshLayout swipeRefreshLayout;

    private EntitySuggestionAdapter adapter;

    private SuggestionOnClickListener onClickListener = new SuggestionOnClickListener() {
        @Override
        public void onFollowButtonClick(JuanEntity entity) {
        }

        @Override
        public void onFollowButtonClick(JuanEntity entity, int position) {
            // With the options flag set, the parent view shows a bottom sheet for the entity and
            // its position, and no follow happens here.
            if (showMoreOptionsButton) {
                rootViewListener.getParentView().launchBottomSheetDialog(entity, position);
            }
            else {
                // Dispatches on the entity's runtime type and forwards only the position, so the
                // presenter must find the item at that index in its own list.
                if (entity instanceof Competition) {
                    rootViewListener.getParentPresenter().handleFollowCompetitionAtIndex(position);
                }
                else if (entity instanceof Player) {
                    rootViewListener.getParentPresenter().handleFollowPlayerAtIndex(position);
                }
                else if (entity instanceof Team) {
                    rootViewListener.getParentPresenter().handleFollowTeamAtIndex(position);
                }
                else {
                    Log.w(SuggestionOnClickListener.TAG, "onFollowButtonClick: unknown entity");
                }
            }
        }

        @Override
        public void onCardClick(JuanEntity entity) {
            Intent intent;
            // Only competitions and teams have a detail screen; each entity travels as an extra
            // under its own type-specific key.
            if (entity instanceof Competition) {
                intent = new Intent(getActivity(), CompetitionActivity.class);
                intent.putExtra(Constant.Extra.COMPETITION, entity);
            }
            else if (entity instanceof Team) {
                intent = new Intent(getActivity(), TeamActivity.class);
                intent.putExtra(Constant.Extra.TEAM, entity);
            }
            else {
                // Any other entity type, such as a player, is logged and returns before
                // startActivity, so no screen opens.
                Log.v(SuggestionOnClickListener.TAG, "SuggestionOnClickListener.onCardClick: this suggestion does not" +
                        " have any screen for details.");
                return;
            }
            getActivity().startActivity(intent);
        }
    };

    /**
     * Stores the arguments in a Bundle so they survive the system recreating the fragment. For
     * example, newInstance(1, false) gives a tab whose adapter goes to attachTeamAdapter and whose
     * follow taps skip the bottom sheet.
     */
    public static TabSuggestionFragment newInstance(int tabIndex, boolean showMoreOptions) {
        TabSuggestionFragment fragment = new TabSuggestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_INDEX, tabIndex);
        args.putBoolean(ARG_SHOW_MORE_OPTIONS, showMoreOptions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when attached to a host that cannot supply the parent view and presenter.
        if (!(context instanceof RootViewInteraction.FollowActivityListener)) {
            throw new RuntimeException(context.toString() + " must implement " +
                    "TabSuggestionFragment.FollowActivityListener");
        }
        rootViewListener = (RootViewInteraction.FollowActivityListener)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing Bundle throws, but a Bundle without the tab key still yields tabIndex 0,
        // because getInt defaults to 0.
        if (getArguments() == null) {
            throw new RuntimeException("missing ARG_TAB_INDEX");
        }
        tabIndex = getArguments().getInt(ARG_TAB_INDEX);
        showMoreOptionsButton = getArguments().getBoolean(ARG_SHOW_MORE_OPTIONS, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_tab_suggestion, container, false);
        // Binding must come before setUpWidgets, which uses recyclerView and swipeRefreshLayout.
        ButterKnife.bind(this, rootView);

        setUpWidgets();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs before rootViewListener is cleared, because onDetachView reaches the presenter
        // through it.
        onDetachView();
        rootViewListener = null;
    }

    @Override
    public void refreshItems() {
        // Hides the spinner first, then posts the adapter refresh; both are skipped when the
        // fragment has no activity.
        showLoading(false);

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                adapter.refreshItems();
                Log.i(TAG, "refreshItems done");
            });
        }
    }

    @Override
    public void updateSuggestion(int position) {
        if (getActivity() != null) {
            // Rebinds one row with this tab's update type; for example, tab 1 passes
            // update_type_team_follow.
            getActivity().runOnUiThread(() -> adapter.updateItem(position, getUpdateType()));
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The layout is enabled only while loading, because hiding disables it again and
                // this class sets no refresh listener, so there is no pull-to-refresh gesture
                // outside a load.
                if (show) {
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(true);
                }
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(false);
                }
            });
        }
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showSuccess(String message) {
    }

    @Override
    public void setUpWidgets() {
        // The spinner stays on until the presenter calls refreshItems.
        showLoading(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // only the first tab starts the showcase
        if (tabIndex == 0) {
            // The lambda lets the adapter hand a view to the parent, which starts the showcase on
            // it; other tabs pass null.
            adapter = new EntitySuggestionAdapter(getContext(), onClickListener, true,
                    showMoreOptionsButton, view -> rootViewListener.getParentView().startShowcase(view));
        }
        else {
            adapter = new EntitySuggestionAdapter(getContext(), onClickListener, true,
                    showMoreOptionsButton, null);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is created, since the presenter is given this exact instance.
        attachAdapter();
    }

    /**
     * Maps the tab to the payload id used for single-row updates; an unknown tab gives -1.
     */
    private int getUpdateType() {
        switch (tabIndex) {
            case 0:
                return R.id.update_type_competition_follow;
            case 1:
                return R.id.update_type_team_follow;
            case 2:
                return R.id.update_type_player_follow;
            default:
                return -1;
        }
    }

    /**
     * Hands the adapter to the presenter slot matching the tab; an unknown index only logs, so no
     * data would reach this tab.
     */
    private void attachAdapter() {
        switch (tabIndex) {
            case 0:
                rootViewListener.getParentPresenter().attachCompetitionAdapter(adapter);
                break;
            case 1:
                rootViewListener.getParentPresenter().attachTeamAdapter(adapter);
                break;
            case 2:
                rootViewListener.getParentPresenter().attachPlayerAdapter(adapter);
                break;
            default:
                Log.e(TAG, "attachAdapter: unknown tabIndex "+tabIndex);
                break;
        }
    }

    /**
     * Mirror of attachAdapter, telling the presenter to drop the view for this tab's slot.
     */
    private void onDetachView() {
        switch (tabIndex) {
            case 0:
                rootViewListener.getParentPresenter().detachCompetitionView();
                break;
            case 1:
                rootViewListener.getParentPresenter().detachTeamView();
                break;
            case 2:
                rootViewListener.getParentPresenter().detachPlayerView();
                break;
            default:
                Log.e(TAG, "onDetachView: unknown tabIndex " + tabIndex);
                break;
        }
    }
}
