/*
 * Wraps a header row view with no fields or binding, so the row shows its layout as it is.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlayerStatsHeaderViewHolder extends RecyclerView.ViewHolder {

    public PlayerStatsHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
