package com.vellabex.vellabex.view.viewholder;

import android.view.View;

import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;

/**
 * Represents a team tag.
 */
public class TeamTagViewHolder extends TagViewHolder {

    public TeamTagViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds the given data to the item view.
     *
     * @param teamV1     - Related team domain object.
     */
    public void bindTeam(TeamV1 teamV1) {
        // The name shown and the name passed to the avatar loader come from the same call, so the
        // two stay consistent.
        setName(teamV1.getHighestPriorityNameAvailable());
        setAvatar(teamV1.getMediaUrl(), teamV1.getHighestPriorityNameAvailable());
    }

}
