package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;

/**
 * Represents a title of a list.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_lineup_title) TextView tvTitle;

    /**
     * Default constructor.
     * @param itemView - Item view.
     */
    public TitleViewHolder(View itemView) {
        super(itemView);
        // The title view is null until this bind runs.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Binds the given data to the item view.
     *
     * @param title                 - The title
     */
    public void bindData(String title) {
        tvTitle.setText(title);
    }

}
