/*
 * Shows player statistics rows together with a header row and an empty-list row, each row's view
 * type taken from its RecyclerItem. Every row is first tinted in alternating surface colors by
 * position and then bound; stats rows also hand their position to the holder.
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
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.view.viewholder.EmptyListViewHolder;
import com.vellabex.vellabex.view.viewholder.PlayerStatsHeaderViewHolder;
import com.vellabex.vellabex.view.viewholder.PlayerStatsViewHolder;

public class PlayerStatsAdapter extends JuanAdapter<JuanAdapter.RecyclerItem> {

    public PlayerStatsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and empty types have their own layouts; every other type gets a stats card.
        if (viewType == R.id.view_type_header) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_playerstats_header, parent, false);
            return new PlayerStatsHeaderViewHolder(view);
        }

        if (viewType == R.id.view_type_empty) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_emptylist_match_parent, parent, false);
            return new EmptyListViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.cardview_playerstats, parent, false);

        return new PlayerStatsViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row root, including header and empty rows, must be a CardView for this cast.
        CardView cardView = (CardView) holder.itemView;

        // Even positions use colorSurface and odd positions colorSurfaceVariant, so rows 0 and 2
        // share a color and row 1 differs.
        int colorLayoutResId = position % 2 == 0 ? context.getColor(R.color.colorSurface) : context.getColor(R.color.colorSurfaceVariant);
        cardView.setCardBackgroundColor(colorLayoutResId);

        int viewType = getItemViewType(position);

        // Only the stats-score type is bound to a player; header rows and any other type get their
        // tint but no bind call here.
        if (viewType == R.id.view_type_stats_score) {
            PlayerStatsViewHolder viewHolder = (PlayerStatsViewHolder) holder;
            RecyclerItem<Player> recyclerItem = itemList.get(position);
            Player playerMatchStats = recyclerItem.getPayload();

            // The holder receives the row position along with the player.
            viewHolder.bindData(playerMatchStats, position);

        } else if (viewType == R.id.view_type_empty) {
            EmptyListViewHolder viewHolder = (EmptyListViewHolder) holder;
            RecyclerItem<String> recyclerItem = itemList.get(position);
            viewHolder.bindData(recyclerItem.getPayload());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The stored item type decides both the layout created and the bind branch taken.
        return itemList.get(position).getViewType();
    }
}
