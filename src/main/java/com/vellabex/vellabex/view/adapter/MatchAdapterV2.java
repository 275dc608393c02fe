/*
 * Lists matches with header rows, empty-list rows and competition rows, including a
 * live-competition row that binds no entity. onCreateViewHolder picks a holder by view type and
 * defaults to a match card. The full bind fills each row and wires match clicks, plus competition
 * clicks when that listener was supplied. A payload bind with the live-update id refreshes only a
 * match's real-time values. Dashed lines mark where runs of consecutive match rows start and end,
 * based on the view types of neighbouring rows.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.base.JuanAdapter.RecyclerItem;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.view.listener.CompetitionOnClickListener;
import com.vellabex.vellabex.view.listener.MatchOnClickListener;
import com.vellabex.vellabex.view.viewholder.CompetitionViewHolder;
import com.vellabex.vellabex.view.viewholder.EmptyListViewHolder;
import com.vellabex.vellabex.view.viewholder.MatchHeaderViewHolder;
import com.vellabex.vellabex.view.viewholder.MatchViewHolder;

import java.util.List;

public class MatchAdapterV2 extends JuanAdapterImpl {

    public static final String TAG = "MatchAdapterV2";

    /**
     * Every match row click goes to this listener, so it must be non-null whenever match rows are
     * shown.
     */
    private MatchOnClickListener matchOnClickListener;

    /**
     * Stays null when the two-argument constructor is used, in which case competition rows get no
     * click listener.
     */
    private CompetitionOnClickListener competitionOnClickListener;

    public MatchAdapterV2(Context context, MatchOnClickListener matchOnClickListener) {
        super(context);
        this.matchOnClickListener = matchOnClickListener;
    }

    public MatchAdapterV2(Context context, MatchOnClickListener matchOnClickListener, CompetitionOnClickListener competitionOnClickListener) {
        super(context);
        this.matchOnClickListener = matchOnClickListener;
        this.competitionOnClickListener = competitionOnClickListener;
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

        // Competition and live-competition rows share the competition card and holder.
        if (viewType == R.id.view_type_competition || viewType == R.id.view_type_competition_live) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_competition, parent, false);
            return new CompetitionViewHolder(view);
        }

        // Every remaining type, including the plain match type, gets a match card.
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_match, parent, false);
        return new MatchViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == R.id.view_type_match_header) {
            MatchHeaderViewHolder matchViewHolder = (MatchHeaderViewHolder) holder;
            // Header and empty payloads are read as String through an unchecked generic
            // assignment.
            RecyclerItem<String> recyclerItem = itemList.get(position);
            matchViewHolder.bindData(recyclerItem.getPayload());
        } else if (viewType == R.id.view_type_empty) {
            EmptyListViewHolder viewHolder = (EmptyListViewHolder) holder;
            RecyclerItem<String> recyclerItem = itemList.get(position);
            viewHolder.bindData(recyclerItem.getPayload());
        }  else if (viewType == R.id.view_type_competition) {
            RecyclerItem<Competition> recyclerItem = itemList.get(position);
            Competition competition = recyclerItem.getPayload();
            CompetitionViewHolder viewHolder = (CompetitionViewHolder) holder;
            viewHolder.bindEntity(competition);
            if (competitionOnClickListener != null) {
                viewHolder.itemView.setOnClickListener(view -> competitionOnClickListener.onCardClick(competition));
            }

        } else if (viewType == R.id.view_type_competition_live) {
            // The live row reads no payload and binds fixed live content, and its click listener
            // is cleared so tapping it does nothing.
            CompetitionViewHolder viewHolder = (CompetitionViewHolder) holder;
            viewHolder.bindLive();
            viewHolder.itemView.setOnClickListener(null);
        } else {
            // Any type not handled above is bound as a match, so its payload must be a Match.
            MatchViewHolder viewHolder = (MatchViewHolder) holder;
            RecyclerItem<Match> recyclerItem = itemList.get(position);
            Match match = recyclerItem.getPayload();

            viewHolder.bindData(match);

            showMatchDashedLines(viewHolder, position);

            viewHolder.itemView.setOnClickListener(view -> matchOnClickListener.onCardClick(match));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // Only the first payload is checked, and it must be an Integer; only the live-update id
        // takes the partial path, which requires the row at this position to be a match. Anything
        // else, including an empty payload list, goes to the base bind.
        if (!payloads.isEmpty() && ((int) payloads.get(0)) == R.id.update_type_match_live) {
            MatchViewHolder viewHolder = (MatchViewHolder) holder;
            viewHolder.setRealTimeValues((Match) itemList.get(position).getPayload());
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    // Dashed lines are shown at the start and end of each run of consecutive matches.
    private void showMatchDashedLines(MatchViewHolder viewHolder, int position) {
        // For rows [competition, match, match, header, match], the top line shows at indices 1 and
        // 4, because each follows a non-match row.
        if (position == 0) {
            viewHolder.dashedLineTop.setVisibility(View.VISIBLE);
        } else if (position > 0 && getItemViewType(position - 1) != R.id.view_type_match) {
            viewHolder.dashedLineTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dashedLineTop.setVisibility(View.GONE);
        }

        // In the same list the bottom line shows at indices 2 and 4, being before a header and the
        // last row; live and competition rows count as breaks because their stored type is not the
        // match type.
        if (position == itemList.size() - 1) {
            viewHolder.dashedLineBottom.setVisibility(View.VISIBLE);
        } else if (position < itemList.size() - 1 && getItemViewType(position + 1) != R.id.view_type_match) {
            viewHolder.dashedLineBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dashedLineBottom.setVisibility(View.GONE);
        }
    }
}
