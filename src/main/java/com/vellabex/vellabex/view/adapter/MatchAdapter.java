/*
 * Lists matches grouped under header rows, plus an empty-list row, in a RecyclerView whose view
 * type comes straight from each RecyclerItem. Match rows are bound from their Match payload and
 * get a click listener that forwards to MatchOnClickListener. They also show a top or bottom
 * dashed line where a run of consecutive match rows begins or ends, which depends on the view
 * types of the neighbouring items.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.view.listener.MatchOnClickListener;
import com.vellabex.vellabex.view.viewholder.EmptyListViewHolder;
import com.vellabex.vellabex.view.viewholder.MatchHeaderViewHolder;
import com.vellabex.vellabex.view.viewholder.MatchViewHolder;

public class MatchAdapter extends JuanAdapter<JuanAdapter.RecyclerItem> {

    public static final String TAG = "MatchAdapter";

    /**
     * Receives card clicks for match rows only.
     */
    private MatchOnClickListener matchOnClickListener;

    public MatchAdapter(Context context, MatchOnClickListener matchOnClickListener) {
        super(context);
        this.matchOnClickListener = matchOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_match_header) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_match_header, parent, false);
            return new MatchHeaderViewHolder(view);
        }

        if (viewType == R.id.view_type_empty) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_emptylist_match_parent, parent, false);
            return new EmptyListViewHolder(view);
        }

        // Every view type other than header and empty gets a match card, so any other stored type
        // is rendered as a match.
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_match, parent, false);
        return new MatchViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == R.id.view_type_match_header) {
            MatchHeaderViewHolder matchViewHolder = (MatchHeaderViewHolder) holder;
            // Items are raw RecyclerItem, so this typed assignment is unchecked and relies on
            // headers holding a String payload.
            RecyclerItem<String> recyclerItem = itemList.get(position);
            matchViewHolder.bindData(recyclerItem.getPayload());
        } else if (viewType == R.id.view_type_empty) {
            EmptyListViewHolder viewHolder = (EmptyListViewHolder) holder;
            RecyclerItem<String> recyclerItem = itemList.get(position);
            viewHolder.bindData(recyclerItem.getPayload());

        } else {
            // Any type not matched above is bound as a match, so its payload must be a Match.
            MatchViewHolder viewHolder = (MatchViewHolder) holder;
            RecyclerItem<Match> recyclerItem = itemList.get(position);
            Match match = recyclerItem.getPayload();

            viewHolder.bindData(match);

            showMatchDashedLines(viewHolder, position);

            viewHolder.itemView.setOnClickListener(view -> matchOnClickListener.onCardClick(match));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the type stored on the item, so whoever builds itemList decides which holder each
        // row gets.
        return itemList.get(position).getViewType();
    }

    // Dashed lines are shown at the start and end of each run of consecutive matches.
    private void showMatchDashedLines(MatchViewHolder viewHolder, int position) {
        // The top line shows for the first row or when the row above is not a match; for rows
        // [header, match, match] only index 1 gets it.
        if (position == 0) {
            viewHolder.dashedLineTop.setVisibility(View.VISIBLE);
        } else if (position > 0 && getItemViewType(position - 1) != R.id.view_type_match) {
            viewHolder.dashedLineTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dashedLineTop.setVisibility(View.GONE);
        }

        // The bottom line shows for the last row or when the next row is not a match; in [header,
        // match, match] only index 2 gets it, and a single match between two headers gets both
        // lines.
        if (position == itemList.size() - 1) {
            viewHolder.dashedLineBottom.setVisibility(View.VISIBLE);
        } else if (position < itemList.size() - 1 && getItemViewType(position + 1) != R.id.view_type_match) {
            viewHolder.dashedLineBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dashedLineBottom.setVisibility(View.GONE);
        }
    }
}
