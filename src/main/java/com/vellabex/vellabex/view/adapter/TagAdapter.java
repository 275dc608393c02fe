/*
 * Builds a mixed tag list of header, search-instruction, team, coach and player rows. It branches
 * on the view type both when creating and when binding holders, and hands unrecognized types to
 * JuanAdapterImpl. Team, coach and player rows share the cardview_tag layout, and tapping one
 * reports its entity to TagOnClickListener.onTagClick. Their stripes come from each entity's
 * display index rather than the adapter position, so header or instruction rows in between do not
 * shift the alternation.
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
import com.vellabex.vellabex.data.domain.wikibolv1.CoachV1;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;
import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;
import com.vellabex.vellabex.view.listener.TagOnClickListener;
import com.vellabex.vellabex.view.viewholder.CoachTagViewHolder;
import com.vellabex.vellabex.view.viewholder.PlayerTagViewHolder;
import com.vellabex.vellabex.view.viewholder.TagHeaderViewHolder;
import com.vellabex.vellabex.view.viewholder.TeamTagViewHolder;

public class TagAdapter extends JuanAdapterImpl {

    private TagOnClickListener tagOnClickListener;

    public TagAdapter(Context context, TagOnClickListener listener) {
        super(context);
        tagOnClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Header and instruction rows are tested before cardview_tag is inflated, so neither of
        // them inflates a tag card.
        if (viewType == R.id.view_type_header) {
            View v = LayoutInflater.from(context).inflate(R.layout.cardview_tag_header, parent, false);
            return new TagHeaderViewHolder(v);
        } else if (viewType == R.id.view_type_search_instructions) {
            // The search-instruction row reuses the base class's empty-list holder instead of a
            // layout of its own.
            return onCreateEmptyListViewHolder(parent);
        } else {

            View v = LayoutInflater.from(context).inflate(R.layout.cardview_tag, parent, false);

            if (viewType == R.id.view_type_team) {
                return new TeamTagViewHolder(v);
            } else if (viewType == R.id.view_type_coach) {
                return new CoachTagViewHolder(v);
            } else if (viewType == R.id.view_type_player) {
                return new PlayerTagViewHolder(v);
            } else {
                // For an unrecognized view type the base class builds its own holder, and the tag
                // card inflated above is not used.
                return super.onCreateViewHolder(parent, viewType);
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Binding branches on the same R.id view types as creation, so each cast below matches the
        // holder class created for that type.
        switch (getItemViewType(position)) {

            case R.id.view_type_header:
                TagHeaderViewHolder thvh = (TagHeaderViewHolder) holder;
                // A header row carries a String title as its payload.
                thvh.bindTitle((String) itemList.get(position).getPayload());
                break;

            case R.id.view_type_search_instructions:
                // Instruction rows are bound by the base class, matching the holder it created.
                onBindEmptyListViewHolder(holder, position);
                break;

            case R.id.view_type_team:
                TeamTagViewHolder tthv = (TeamTagViewHolder) holder;
                TeamV1 team = (TeamV1) itemList.get(position).getPayload();
                tthv.bindTeam(team);
                // The lambda captures this team, so the tap reports the entity currently bound to
                // the recycled holder.
                tthv.itemView.setOnClickListener(v -> tagOnClickListener.onTagClick(team));
                ((CardView) tthv.itemView).setCardBackgroundColor(getStripedColorRes(team.getDisplayIndex()));
                break;

            case R.id.view_type_coach:
                CoachTagViewHolder ctvh = (CoachTagViewHolder) holder;
                CoachV1 coach = (CoachV1) itemList.get(position).getPayload();
                ctvh.bindCoach(coach);
                // The coach row is wired and striped the same way as the team row, by the coach's
                // own display index.
                ctvh.itemView.setOnClickListener(v -> tagOnClickListener.onTagClick(coach));
                ((CardView) ctvh.itemView).setCardBackgroundColor(getStripedColorRes(coach.getDisplayIndex()));
                break;

            case R.id.view_type_player:
                PlayerTagViewHolder ptvh = (PlayerTagViewHolder) holder;
                PlayerV1 player = (PlayerV1) itemList.get(position).getPayload();
                ptvh.bindPlayer(player);
                // The player row is wired and striped the same way, by the player's display index.
                ptvh.itemView.setOnClickListener(v -> tagOnClickListener.onTagClick(player));
                ((CardView) ptvh.itemView).setCardBackgroundColor(getStripedColorRes(player.getDisplayIndex()));
                break;

            default:
                // Any other type is bound by JuanAdapterImpl, matching the holder it created in
                // onCreateViewHolder.
                super.onBindViewHolder(holder, position);
                break;
        }

    }

    /**
     * Overrides the base striping so that even indexes get colorSurfaceVariant and odd ones
     * colorSurface. Display index 0 is variant, 1 is surface and 2 is variant. The returned fields
     * are passed straight to setCardBackgroundColor, so they are used as color values, not
     * resource ids.
     */
    @Override
    protected int getStripedColorRes(int position) {
        return position % 2 == 0 ? colorSurfaceVariant : colorSurface;
    }


}
