/*
 * Renders a team stats list of headers, footers, group headers, an empty state and stats rows.
 * Each row's type comes from the RecyclerItem itself. The statsViewType given at construction is
 * passed to the header and footer binds, and each stats row passes its own view type to
 * TeamStatsViewHolder. Every bound card gets a background color from the two colors resolved in
 * the constructor. Only stats rows are clickable, and a tap reports the TeamStats to the listener.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.data.domain.wikibol.Group;
import com.vellabex.vellabex.data.domain.wikibol.TeamStats;
import com.vellabex.vellabex.view.listener.TeamStatsOnClickListener;
import com.vellabex.vellabex.view.viewholder.EmptyListViewHolder;
import com.vellabex.vellabex.view.viewholder.GroupHeaderViewHolder;
import com.vellabex.vellabex.view.viewholder.TeamStatsFooterViewHolder;
import com.vellabex.vellabex.view.viewholder.TeamStatsHeaderViewHolder;
import com.vellabex.vellabex.view.viewholder.TeamStatsViewHolder;

public class TeamStatsAdapter extends JuanAdapter<JuanAdapter.RecyclerItem> {

    /**
     * A per-adapter mode shared by the header and footer, separate from each row's own view type.
     */
    private int statsViewType;
    /**
     * Resolved once in the constructor, so each bind reuses the same color ints instead of looking
     * them up again.
     */
    private final int COLOR_SURFACE;
    private final int COLOR_SURFACE_VARIANT;
    private TeamStatsOnClickListener teamOnClickListener;

    public TeamStatsAdapter(Context context, int statsViewType, TeamStatsOnClickListener listener) {
        super(context);
        this.statsViewType = statsViewType;
        this.teamOnClickListener = listener;
        this.COLOR_SURFACE = context.getColor(R.color.colorSurface);
        this.COLOR_SURFACE_VARIANT = context.getColor(R.color.colorSurfaceVariant);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == R.id.view_type_header) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.cardview_teamstats_header, parent, false);
            return new TeamStatsHeaderViewHolder(v, context);

        } else if (viewType == R.id.view_type_footer) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.cardview_teamstats_footer, parent, false);
            return new TeamStatsFooterViewHolder(v, context);

        } else if (viewType == R.id.view_type_empty) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.cardview_emptylist_match_parent, parent, false);
            return new EmptyListViewHolder(v);

        } else if (viewType == R.id.view_type_group_header) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.cardview_group_header, parent, false);
            return new GroupHeaderViewHolder(v);

        }
        else {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.cardview_teamstats, parent, false);
            return new TeamStatsViewHolder(v, context);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Header, footer and empty rows keep this default. Every branch reaches the CardView cast
        // at the end, so each layout inflated here needs a CardView root or binding throws
        // ClassCastException.
        int cardColor = COLOR_SURFACE;

        int viewType = getItemViewType(position);

        if (viewType == R.id.view_type_header) {
            TeamStatsHeaderViewHolder thvh = (TeamStatsHeaderViewHolder) holder;
            thvh.bindData(statsViewType);

        } else if (viewType == R.id.view_type_footer) {
            TeamStatsFooterViewHolder tfvh = (TeamStatsFooterViewHolder) holder;
            tfvh.bindData(statsViewType);

        }  else if (viewType == R.id.view_type_empty) {
            EmptyListViewHolder emptyListViewHolder = (EmptyListViewHolder) holder;
            emptyListViewHolder.bindData((String) itemList.get(position).getPayload());

        } else if (viewType == R.id.view_type_group_header) {
            GroupHeaderViewHolder ghvh = (GroupHeaderViewHolder) holder;
            Group group = (Group) itemList.get(position).getPayload();
            ghvh.bindData(group);

            // Group headers always use the variant color, which sets them apart from the default
            // surface of header, footer and empty rows.
            cardColor = COLOR_SURFACE_VARIANT;

        } else {
            TeamStatsViewHolder tsvh = (TeamStatsViewHolder) holder;
            TeamStats teamStats = (TeamStats) itemList.get(position).getPayload();
            // The row's own view type is passed along, so several stats layouts can share this
            // holder class.
            tsvh.bindData(teamStats, viewType);

            // Striping follows the team's display index, not the adapter position, so headers in
            // between do not shift it. Index 0 gets surface, 1 variant and 2 surface.
            cardColor = teamStats.getDisplayIndex() % 2 == 0 ? COLOR_SURFACE : COLOR_SURFACE_VARIANT;

            tsvh.itemView.setOnClickListener(v ->
                    teamOnClickListener.onCardClick(teamStats));
        }

        ((CardView) holder.itemView).setCardBackgroundColor(cardColor);

    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item rather than inferred from its payload, so the item's view
        // type decides both the holder created and the branch that binds it.
        return itemList.get(position).getViewType();
    }

}
