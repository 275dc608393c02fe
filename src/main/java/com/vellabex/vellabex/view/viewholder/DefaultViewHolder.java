package com.vellabex.vellabex.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Class to declare common row types that involves displaying an RecyclerView via
 * the use of multiple {@code ViewHolders}.
 */
public class DefaultViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds no behaviour of its own, so any row layout can be held without a dedicated holder
     * class.
     */
    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
