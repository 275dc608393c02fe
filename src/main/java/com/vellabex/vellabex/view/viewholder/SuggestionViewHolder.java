/*
 * Shows a team, player or competition with its name, its avatar, and either a follow toggle or a
 * more-options button. The constructor fixes the mode and hides the unused control. bindData
 * dispatches on the runtime type, and each bind method sets the toggle from stored preferences
 * when a SharedPreferencesUtil was given, or otherwise from the entity's own following flag. With
 * preferences present, tapping the toggle flips it locally and then hands the entity to the
 * SuggestionOnClickListener.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;

public class SuggestionViewHolder <T extends JuanEntity> extends RecyclerView.ViewHolder {
    public static final String TAG = "SuggestionViewHolder";

    @BindView(R.id.iv_suggestion_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_suggestion_name)
    public TextView tvName;
    @BindView(R.id.btn_suggestion_follow)
    public MaterialButton btnFollow;
    @BindView(R.id.ib_suggestion_more)
    public ImageButton ibMore;

    private Context context;
    private SuggestionOnClickListener onClickListener;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * When true, the follow toggle is hidden and the bind methods never update it; the value is
     * fixed at construction.
     */
    private boolean showMoreOptionsButton;

    public SuggestionViewHolder(@NonNull View view, Context context, SuggestionOnClickListener onClickListener) {
        // Defaults to follow-toggle mode with no preferences, so follow state comes from the
        // entity and no tap handler is installed.
        this(view, context, onClickListener, false, null);
    }

    public SuggestionViewHolder(@NonNull View view, Context context, SuggestionOnClickListener onClickListener, SharedPreferencesUtil sharedPreferencesUtil) {
        this(view, context, onClickListener, false, sharedPreferencesUtil);
    }

    public SuggestionViewHolder(@NonNull View view, Context context, SuggestionOnClickListener onClickListener, boolean showMoreOptionsButton, SharedPreferencesUtil sharedPreferencesUtil) {
        super(view);

        this.context = context;
        this.onClickListener = onClickListener;
        this.showMoreOptionsButton = showMoreOptionsButton;
        this.sharedPreferencesUtil = sharedPreferencesUtil;

        ButterKnife.bind(this, view);

        // MaterialButton ignores setChecked unless the button is checkable, so this call must come
        // before any changeButtonStatus call.
        btnFollow.setCheckable(true);

        toggleButtons();
    }

    public void bindData(T entity) {
        // Type checks run in the order Team, Player, Competition. A null entity fails all three
        // checks and throws at getClass in the log line.
        if (entity instanceof Team)
            bindTeam((Team) entity);
        else if (entity instanceof Player) {
            bindPlayer((Player) entity);
        } else if (entity instanceof Competition) {
            bindCompetition((Competition) entity);
        } else
            Log.w(TAG, "unsupported entity: " + entity.getClass().getSimpleName());

        // The listener is set on each bind so that it captures the current entity; without
        // preferences, no click handler is installed.
        if (sharedPreferencesUtil != null) {
            btnFollow.setOnClickListener(view -> {
                String uuid = entity.getUuid();
                // The toggle is set to the inverse of the stored state before the listener runs.
                // For example, if the uuid is already stored, contains returns true, so
                // changeButtonStatus(false) sets the follow text and unchecks the button.
                changeButtonStatus(!sharedPreferencesUtil.contains(uuid));
                onClickListener.onFollowButtonClick(entity);
            });
        }
    }

    public void changeButtonStatus(boolean following) {
        // Passing true gives the unfollow label and a checked button; passing false gives the
        // follow label and an unchecked button.
        @StringRes int textId = following ? R.string.unfollow : R.string.follow;

        btnFollow.setText(context.getText(textId));
        btnFollow.setChecked(following);
    }

    private void bindCompetition(Competition competition) {
        tvName.setText(competition.getHighestPriorityNameAvailable());
        ViewUtil.loadAvatar(ivAvatar, competition.getMediaUrl(), competition.getHighestPriorityNameAvailable());

        if (!showMoreOptionsButton) {
            if (sharedPreferencesUtil != null) {
                changeButtonStatus(sharedPreferencesUtil.contains(competition.getUuid()));
            } else {
                changeButtonStatus(competition.isFollowing());
            }
        }
    }

    private void bindPlayer(Player player) {
        tvName.setText(player.getHighestPriorityNameAvailable());
        // Players get a background drawable and a rounded avatar, instead of the name-based
        // loadAvatar used for teams and competitions.
        ivAvatar.setBackgroundResource(R.drawable.img_background_player);
        ViewUtil.loadRoundedUserAvatar(ivAvatar, player.getMediaUrl());

        if (!showMoreOptionsButton) {
            if (sharedPreferencesUtil != null) {
                changeButtonStatus(sharedPreferencesUtil.contains(player.getUuid()));
            } else {
                changeButtonStatus(player.isFollowing());
            }
        }
    }

    private void bindTeam(Team team) {
        tvName.setText(team.getHighestPriorityNameAvailable());
        ViewUtil.loadAvatar(ivAvatar, team.getMediaUrl(), team.getHighestPriorityNameAvailable());

        if (!showMoreOptionsButton) {
            if (sharedPreferencesUtil != null) {
                changeButtonStatus(sharedPreferencesUtil.contains(team.getUuid()));
            } else {
                changeButtonStatus(team.isFollowing());
            }
        }
    }

    private void toggleButtons() {
        btnFollow.setVisibility(showMoreOptionsButton ? View.GONE : View.VISIBLE);

        // ibMore is optional in the layout and may be null, so it is touched only when present.
        if (ibMore != null) {
            ibMore.setVisibility(showMoreOptionsButton ? View.VISIBLE : View.GONE);
        }
    }
}
