/*
 * Shows a coach as a tag by passing the coach's highest-priority available name and media URL to
 * the inherited setName and setPersonAvatar.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;

import com.vellabex.vellabex.data.domain.wikibolv1.CoachV1;

public class CoachTagViewHolder extends TagViewHolder {

    public CoachTagViewHolder(View itemView) {
        super(itemView);
    }

    public void bindCoach(CoachV1 coach) {
        setName(coach.getHighestPriorityNameAvailable());
        setPersonAvatar(coach.getMediaUrl());
    }
}
