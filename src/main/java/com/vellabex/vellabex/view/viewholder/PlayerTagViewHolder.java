/*
 * Shows a PlayerV1 as a tag by passing its preferred name to setName and its media URL to
 * setPersonAvatar, both inherited from TagViewHolder.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;

import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;

public class PlayerTagViewHolder extends TagViewHolder {
    public PlayerTagViewHolder(View itemView) {
        super(itemView);
    }

    public void bindPlayer(PlayerV1 player){
        setName(player.getHighestPriorityNameAvailable());
        setPersonAvatar(player.getMediaUrl());
    }
}
