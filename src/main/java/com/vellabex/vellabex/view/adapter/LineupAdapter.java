/*
 * Lays out a lineup as title, coach and player rows. Header rows inflate their own layout, while
 * coach and player rows share one card layout. onCreateViewHolder and onBindViewHolder branch on
 * the same three view type ids, and both hand any other type to the base adapter. Every row is
 * tinted by its position before its content is bound.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.data.domain.wikibol.Coach;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.view.viewholder.LineupViewHolder;
import com.vellabex.vellabex.view.viewholder.PlayerLineupViewHolder;
import com.vellabex.vellabex.view.viewholder.TitleViewHolder;

public class LineupAdapter extends JuanAdapterImpl {

    public LineupAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Coach and player rows use the same lineup card layout but different holder classes.
        if (viewType == R.id.view_type_header) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_feeditem_lineuptitle, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == R.id.view_type_coach) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_lineup, parent, false);
            return new LineupViewHolder(view);
        } else if (viewType == R.id.view_type_player) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_lineup, parent, false);
            return new PlayerLineupViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Runs for every row, including types left to the base adapter, so each row root must be a
        // CardView.
        int colorLayoutResId = getStripedColorRes(position);
        ((CardView) holder.itemView).setCardBackgroundColor(colorLayoutResId);

        if (viewType == R.id.view_type_header) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // The payload must match the view type, or the cast throws: a String for headers, a
            // Coach for coach rows, a Player for player rows.
            String text = (String) itemList.get(position).getPayload();
            viewHolder.bindData(text);
        } else if (viewType == R.id.view_type_coach) {
            LineupViewHolder viewHolder = (LineupViewHolder) holder;
            Coach coach = (Coach) itemList.get(position).getPayload();
            viewHolder.bindCoach(coach);
        } else if (viewType == R.id.view_type_player) {
            PlayerLineupViewHolder viewHolder = (PlayerLineupViewHolder) holder;
            Player player = (Player) itemList.get(position).getPayload();
            viewHolder.bindPlayer(player);
        } else {
            // Unknown types are bound by the base adapter after their tint has already been set.
            super.onBindViewHolder(holder, position);
        }
    }
}
