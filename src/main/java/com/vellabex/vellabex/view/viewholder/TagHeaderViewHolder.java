/*
 * Holds the title view of a tag section header, binds it by id, and sets its text in bindTitle.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;

public class TagHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_card_tag_header)
    public TextView tvTitle;

    public TagHeaderViewHolder(@NonNull View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public void bindTitle(String title) {
        tvTitle.setText(title);
    }
}
