/*
 * Holds a row that shows a single date string: the constructor binds tvDate through ButterKnife,
 * and bindData puts the given text into it unchanged.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;

public class MatchHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_matchheader_date) TextView tvDate;

    public MatchHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(String date){
        tvDate.setText(date);
    }


}
