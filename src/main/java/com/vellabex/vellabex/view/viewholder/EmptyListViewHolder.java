/*
 * Row shown when a list has no items: the constructor binds the message TextView through
 * ButterKnife, and bindData puts the given text into it.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;

public class EmptyListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_card_emptylist)
    public TextView tvMessage;

    public EmptyListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(String message){
        tvMessage.setText(message);
    }

}
