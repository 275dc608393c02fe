/*
 * Shows one entry of a competition strip in one of two forms. bindEntity displays a competition's
 * name and logo, and bindLive shows a fixed live label over a background drawable. Because holders
 * are reused, each method resets what the other one sets.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.util.ViewUtil;

public class CompetitionViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "CompetitionViewHolder";

    @BindView(R.id.iv_competitionitem_logo)
    public ImageView ivLogo;

    @BindView(R.id.tv_competitionitem_name)
    public TextView tvName;

    public CompetitionViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindEntity(Competition competition) {
        tvName.setText(competition.getHighestPriorityNameAvailable());

        // Clean all resources because it may be "live" CompetitionViewHolder
        ivLogo.setBackground(null);
        ViewUtil.loadAvatar(ivLogo,
                competition.getMediaUrl(),
                competition.getHighestPriorityNameAvailable());
    }

    public void bindLive() {
        tvName.setText(R.string.status_live);

        // Removes any logo left from bindEntity so only the live background shows.
        ivLogo.setImageDrawable(null);

        ivLogo.setBackgroundResource(R.drawable.background_live);
    }
}
