/*
 * Row for one lineup person, showing a name and a rounded avatar. The constructor binds both
 * views; bindCoach passes the coach's highest-priority name and media URL to showPersonDetail,
 * which fills them.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Coach;
import com.vellabex.vellabex.util.ViewUtil;

public class LineupViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_lineup_name)
    public TextView  tvName;
    @BindView(R.id.iv_lineup_avatar)
    public ImageView ivAvatar;


    public LineupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindCoach(Coach coach) {
        showPersonDetail(coach.getHighestPriorityNameAvailable(), coach.getMediaUrl());
    }

    /**
     * Takes plain strings rather than a Coach, so any person with a name and an image URL can be
     * shown through it.
     */
    protected void showPersonDetail(String highestPriorityNameAvailable, String mediaUrl){
        tvName.setText(highestPriorityNameAvailable);
        ViewUtil.loadRoundedUserAvatar(ivAvatar, mediaUrl);
    }
}
