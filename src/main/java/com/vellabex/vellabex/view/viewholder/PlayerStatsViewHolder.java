/*
 * Fills one row of a player ranking with the given position, the player's name and team, the goal
 * total in the first value column and a rounded avatar. The position comes from the caller rather
 * than from the Player, so whoever builds the list decides the order and numbering.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.util.ViewUtil;

public class PlayerStatsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_playerstats_label1) TextView tvColumn1;
    @BindView(R.id.iv_playerstats_avatar) public ImageView ivAvatar;
    @BindView(R.id.tv_playerstats_player) TextView tvPlayer;
    @BindView(R.id.tv_playerstats_ranking) TextView tvRanking;
    @BindView(R.id.tv_playerstats_team) TextView tvTeam;
    private Context context;

    public PlayerStatsViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bindData(Player player, int ranking){
        // The ranking is printed exactly as passed, with no offset added.
        tvRanking.setText(String.valueOf(ranking));
        tvPlayer.setText(player.getHighestPriorityNameAvailable());
        tvTeam.setText(player.getTeam());
        // The goal total is converted with String.valueOf, so 12 shows as "12".
        tvColumn1.setText(String.valueOf(player.getGoals()));
        ViewUtil.loadRoundedUserAvatar(ivAvatar, player.getMediaUrl());
    }
}
