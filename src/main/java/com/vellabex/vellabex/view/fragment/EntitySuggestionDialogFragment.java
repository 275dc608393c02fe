/*
 * Bottom sheet for one followable competition, team or player, together with its index in the
 * caller's adapter. newInstance stores both in the argument bundle, onCreate reads them back,
 * onCreateView binds the views, and onViewCreated fills them according to the entity's type. The
 * follow and unfollow actions both go to the parent presenter's handler for that type, with the
 * stored index. The configure action opens notification settings. Every action closes the sheet.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.activity.NotificationSettingsActivity;
import com.vellabex.vellabex.view.listener.RootViewInteraction;

/**
 * Fragment to display a bottom sheet dialog that shows relevant actions to a Wikibol competition,
 * team or player.
 */
public class EntitySuggestionDialogFragment extends BottomSheetDialogFragment {
    public static final String TAG = "SuggestionDialog";

    private static final String ARG_ENTITY = "ARG_ENTITY";
    private static final String ARG_INDEX = "ARG_INDEX";

    private JuanEntity entity;
    /**
     * Position of the entity in the caller's list, passed back unchanged so the parent presenter
     * knows which row to update.
     */
    private int adapterIndex;

    /**
     * Set only when the host implements FollowActivityListener, and cleared in onDetach.
     */
    private RootViewInteraction.FollowActivityListener rootListener;

    @BindView(R.id.iv_suggestion_dialog_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_suggestion_dialog_name)
    public TextView tvName;
    @BindView(R.id.tv_suggestion_dialog_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_suggestion_dialog_unfollow)
    public TextView tvUnfollow;
    @BindView(R.id.tv_suggestion_dialog_configure)
    public TextView tvConfiguration;
    @BindView(R.id.tv_suggestion_dialog_configure_disabled)
    public TextView tvConfigurationDisabled;
    @BindView(R.id.tv_suggestion_dialog_dismiss)
    public TextView tvDismiss;

    /**
     * The entity and index go into the arguments bundle so they survive recreation of the
     * fragment.
     */
    public static EntitySuggestionDialogFragment newInstance(JuanEntity entity, int adapterIndex) {
        EntitySuggestionDialogFragment instance = new EntitySuggestionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ENTITY, entity);
        args.putInt(ARG_INDEX, adapterIndex);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, entity stays null, setupWidgets logs an unexpected entity, and
        // adapterIndex stays 0.
        if (getArguments() != null) {
            entity = getArguments().getParcelable(ARG_ENTITY);
            adapterIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_entity_suggestion_dialog, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, so the bind methods can use them.
        setupWidgets();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof RootViewInteraction.FollowActivityListener)
            rootListener = (RootViewInteraction.FollowActivityListener) context;
    }

    @Override
    public void onDetach() {
        rootListener = null;
        super.onDetach();
    }

    /**
     * Both buttons share one handler, since only one of them is visible at a time; the parent
     * presenter's per-type handler receives just the index.
     */
    @OnClick({R.id.tv_suggestion_dialog_follow, R.id.tv_suggestion_dialog_unfollow})
    public void onFollowClickListener() {
        if (entity instanceof Competition) {
            rootListener.getParentPresenter().handleFollowCompetitionAtIndex(adapterIndex);
        } else if (entity instanceof Team) {
            rootListener.getParentPresenter().handleFollowTeamAtIndex(adapterIndex);
        } else if (entity instanceof Player) {
            rootListener.getParentPresenter().handleFollowPlayerAtIndex(adapterIndex);
        } else {
            Log.e(TAG, "onFollowClickListener: unexpected entity");
        }
        dismiss();
    }

    @OnClick(R.id.tv_suggestion_dialog_configure)
    public void onConfigureClickListener() {
        Intent intent = new Intent(getActivity(), NotificationSettingsActivity.class);
        // The entity is sent under the TEAM key; the enabled configure view is shown only by
        // bindTeam, and only for a followed team.
        intent.putExtra(Constant.Extra.TEAM, entity);
        getActivity().startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.tv_suggestion_dialog_dismiss)
    public void onDismissClickListener() {
        dismiss();
    }

    private void setupWidgets() {
        if (entity instanceof Competition) {
            bindCompetition((Competition) entity);
        } else if (entity instanceof Team) {
            bindTeam((Team) entity);
        } else if (entity instanceof Player) {
            bindPlayer((Player) entity);
        } else {
            Log.e(TAG, "setupWidgets: unexpected entity");
        }
    }

    private void bindCompetition(Competition competition) {
        // Competitions and players hide both configure views, while teams show either the enabled
        // or the disabled one.
        toggleFollowActionVisibility(competition.isFollowing());
        hideConfigurationAction();
        tvName.setText(competition.getHighestPriorityNameAvailable());
        ViewUtil.loadAvatar(ivAvatar, competition.getMediaUrl(),
                competition.getHighestPriorityNameAvailable());
    }

    private void bindTeam(Team team) {
        toggleFollowActionVisibility(team.isFollowing());
        showConfigurationAction(team.isFollowing());
        tvName.setText(team.getHighestPriorityNameAvailable());
        ViewUtil.loadAvatar(ivAvatar, team.getMediaUrl(),
                team.getHighestPriorityNameAvailable());
    }

    private void bindPlayer(Player player) {
        toggleFollowActionVisibility(player.isFollowing());
        hideConfigurationAction();
        tvName.setText(player.getHighestPriorityNameAvailable());
        // Players get a fixed background and a rounded avatar from their media URL, instead of the
        // name-based avatar used for competitions and teams.
        ivAvatar.setBackgroundResource(R.drawable.img_background_player);
        ViewUtil.loadRoundedUserAvatar(ivAvatar, player.getMediaUrl());
    }

    /* Helper methods */

    private void toggleFollowActionVisibility(boolean isFollowing) {
        // Exactly one of follow and unfollow is visible; for example, isFollowing true shows only
        // unfollow.
        tvFollow.setVisibility(isFollowing ? View.GONE : View.VISIBLE);
        tvUnfollow.setVisibility(isFollowing ? View.VISIBLE : View.GONE);
    }

    private void hideConfigurationAction() {
        tvConfiguration.setVisibility(View.GONE);
        tvConfigurationDisabled.setVisibility(View.GONE);
    }

    private void showConfigurationAction(boolean isConfigurationEnabled) {
        // Exactly one of the enabled and disabled configure views is visible; a followed team gets
        // the enabled one.
        tvConfiguration.setVisibility(isConfigurationEnabled ? View.VISIBLE : View.GONE);
        tvConfigurationDisabled.setVisibility(isConfigurationEnabled ? View.GONE : View.VISIBLE);
    }
}
