/*
 * Shows the events of one match (goals, substitutions, cards, VAR reviews) plus a betting banner
 * row in a RecyclerView. getItemViewType derives a specific type from each MatchEvent payload and
 * returns an error type for events that MatchEventUtil rejects. onCreateViewHolder maps those
 * types to event card layouts. setMatch must be called before event rows are bound, because
 * binding an event passes the stored Match to the holder and leaves the row unbound while it is
 * null.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;
import com.vellabex.vellabex.util.MatchEventUtil;
import com.vellabex.vellabex.view.viewholder.BetViewHolder;
import com.vellabex.vellabex.view.viewholder.MatchEventViewHolder;

public class MatchEventAdapter extends JuanAdapterImpl implements JuanAdapterV2.AdapterModel, JuanAdapterV2.AdapterView {

    public static final String TAG = "MatchEventAdapter";

    public MatchEventAdapter(Context context) {
        super(context);
    }

    /**
     * Set by setMatch and read on every event row bind; the banner row ignores it and uses its own
     * Match payload.
     */
    private Match match;

    public void setMatch(Match match) {
        this.match = match;
        // The argument must not be null, because this log line reads its uuid.
        Log.i(TAG, "setting match to adapter: " + match.getUuid());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // Goal, VAR and card events share one layout; substitutions and malformed events have
            // their own layouts, and all of them use the same holder class.
            case R.id.view_type_match_event_goal:
            case R.id.view_type_match_event_var:
            case R.id.view_type_match_event_sanction: {
                View view = LayoutInflater.from(context).inflate(R.layout.cardview_matchevent, parent, false);
                return new MatchEventViewHolder(view, context);
            }

            case R.id.view_type_match_event_substitution: {
                View view = LayoutInflater.from(context).inflate(R.layout.cardview_matchevent_substitution, parent, false);
                return new MatchEventViewHolder(view, context);
            }

            case R.id.view_type_match_event_error: {
                View view = LayoutInflater.from(context).inflate(R.layout.cardview_matchevent_empty, parent, false);
                return new MatchEventViewHolder(view, context);
            }

            case R.id.view_type_banner_caliente: {
                View view = LayoutInflater.from(context).inflate(R.layout.cardview_caliente_match, parent, false);
                return new BetViewHolder(view);
            }

        }
        // Types with no case here, including the 0 that getItemViewType gives unknown events, are
        // logged and get null.
        Log.e(TAG, "onCreateViewHolder: unknown viewType " + viewType);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the type stored on the item rather than the type derived in getItemViewType, so
        // this branch depends on how the item was built.
        int viewType = itemList.get(position).getViewType();

        if (viewType == R.id.view_type_match_event) {
            MatchEventViewHolder viewHolder = (MatchEventViewHolder) holder;
            MatchEvent matchEventData = (MatchEvent) itemList.get(position).getPayload();

            // With no match set, the only effect of this bind is the log line.
            if (match == null) {
                Log.e(TAG, "onBindViewHolder: match is null");
                return;
            }

            viewHolder.bindData(matchEventData, match);

        } else if (viewType == R.id.view_type_banner_caliente) {
            BetViewHolder viewHolder = (BetViewHolder) holder;
            Match match = (Match) itemList.get(position).getPayload();
            viewHolder.bindData(match);
        } else {
            Log.e(TAG, "onBindViewHolder: unknown viewType " + viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Banner rows are recognised by their stored type before the payload cast, since their
        // payload is a Match rather than a MatchEvent.
        int viewType = itemList.get(position).getViewType();
        if (viewType == R.id.view_type_banner_caliente) {
            return R.id.view_type_banner_caliente;
        }

        MatchEvent matchEvent = (MatchEvent) itemList.get(position).getPayload();

        // Checked before the switch, so a malformed event gets the error layout whatever its type.
        if (!MatchEventUtil.isWellFormed(matchEvent)) {
            return R.id.view_type_match_event_error;
        }

        // For example, an event whose type equals Constant.MatchEventType.CARD maps to the
        // sanction view type.
        switch (matchEvent.getType()) {

            case Constant.MatchEventType.GOAL: {
                return R.id.view_type_match_event_goal;
            }

            case Constant.MatchEventType.SUBSTITUTION: {
                return R.id.view_type_match_event_substitution;
            }

            case Constant.MatchEventType.CARD: {
                return R.id.view_type_match_event_sanction;
            }

            case Constant.MatchEventType.VAR: {
                return R.id.view_type_match_event_var;
            }

            default: {
                // Event types outside the four known constants are logged and given view type 0.
                Log.e(TAG, "getItemViewType: undefined match event type " + matchEvent.getType());
                return 0;
            }
        }
    }
}
