/*
 * Shows suggested competitions, players and teams as cards in a RecyclerView, plus an empty-list
 * row, using a vertical or horizontal card layout chosen once in the constructor.
 * onCreateViewHolder picks a holder by view type. The full onBindViewHolder fills each card and
 * sends card and follow clicks to the SuggestionOnClickListener. The payload overload refreshes
 * only the follow button when it gets a follow-update id. The showcaseDisplayed flag carries over
 * between binds, so the showcase listener is called at most once per adapter instance, for the
 * first competition row bound.
 */
package com.vellabex.vellabex.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.view.listener.ShowcaseListener;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.viewholder.EmptyListViewHolder;
import com.vellabex.vellabex.view.viewholder.SuggestionViewHolder;

import java.util.List;

public class EntitySuggestionAdapter extends JuanAdapterImpl {

    public static final String TAG = "EntitySuggestionAdapter";

    /**
     * Receives both whole-card clicks and follow or more-options clicks for every entity row.
     */
    private SuggestionOnClickListener onClickListener;

    /**
     * When true, rows use the vertical card layout and are also recolored by position on every
     * bind.
     */
    private boolean verticalStack;

    /**
     * Chooses which control carries the follow action and the showcase highlight: the more-options
     * image button when true, otherwise the follow button.
     */
    private boolean showMoreOptionsButton;

    /**
     * May be null, in which case no showcase is ever triggered.
     */
    private ShowcaseListener.Followed showcaseListener;

    /**
     * Layout resource fixed at construction from verticalStack; all three entity view types
     * inflate it.
     */
    private int cardviewLayout;

    /**
     * Set on the first qualifying bind, and nothing in this class sets it back to false.
     */
    private boolean showcaseDisplayed = false;

    public EntitySuggestionAdapter(Context context, SuggestionOnClickListener cardClickListener, boolean verticalStack, boolean showMoreOptionsButton, ShowcaseListener.Followed showcaseListener) {
        super(context);
        this.onClickListener = cardClickListener;
        this.verticalStack = verticalStack;
        this.showMoreOptionsButton = showMoreOptionsButton;
        this.showcaseListener = showcaseListener;

        cardviewLayout = verticalStack ? R.layout.cardview_suggestion_vertical : R.layout.cardview_suggestion_horizontal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Empty rows are checked before the card layout is inflated because they use their own
        // wrap-content layout.
        if (viewType == R.id.view_type_empty) {
            View view = LayoutInflater.from(context).inflate(R.layout.cardview_emptylist_wrap_content, parent, false);
            return new EmptyListViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(cardviewLayout, parent, false);

        // The three entity types share one layout and one holder class; only the generic type
        // argument differs, and the last constructor argument is null in each case.
        switch (viewType) {
            case R.id.view_type_competition: {
                return new SuggestionViewHolder<Competition>(view, context, onClickListener, showMoreOptionsButton, null);
            }
            case R.id.view_type_player: {
                return new SuggestionViewHolder<Player>(view, context, onClickListener, showMoreOptionsButton, null);
            }
            case R.id.view_type_team: {
                return new SuggestionViewHolder<Team>(view, context, onClickListener, showMoreOptionsButton, null);
            }
        }

        // Any other view type is handed to the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Runs before the type switch, so empty-list rows in a vertical list are tinted too, and
        // every row root must be a CardView for the cast to succeed.
        if (verticalStack) {
            int colorLayoutResId = getStripedColorRes(position);
            ((CardView) holder.itemView).setCardBackgroundColor(colorLayoutResId);
        }

        int viewType = getItemViewType(position);

        switch (viewType) {
            case R.id.view_type_competition:
            case R.id.view_type_player:
            case R.id.view_type_team: {
                SuggestionViewHolder viewHolder = (SuggestionViewHolder) holder;
                // The payload is taken as an entity of any type parameters and passed to a raw
                // holder, which is why unchecked warnings are suppressed.
                JuanEntity<?, ?> entity = (JuanEntity<?, ?>) itemList.get(position).getPayload();

                viewHolder.bindData(entity);

                holder.itemView.setOnClickListener(view -> onClickListener.onCardClick(entity));

                // Captures the position at bind time, so the listener reports the index the row
                // had when it was last fully bound.
                View.OnClickListener followButtonListener = view -> {
                    onClickListener.onFollowButtonClick(entity, position);
                };

                if (showMoreOptionsButton) {
                    viewHolder.ibMore.setOnClickListener(followButtonListener);
                } else {
                    viewHolder.btnFollow.setOnClickListener(followButtonListener);
                }

                // Only a competition row can trigger the showcase; player and team rows never do,
                // and the flag is set first so that later binds skip this block.
                if (showcaseListener != null && viewType == R.id.view_type_competition && !showcaseDisplayed) {
                    showcaseDisplayed = true;
                    if (showMoreOptionsButton) {
                        showcaseListener.onRowDisplayed(viewHolder.ibMore);
                    } else {
                        showcaseListener.onRowDisplayed(viewHolder.btnFollow);

                    }
                }

                break;
            }

            case R.id.view_type_empty: {
                EmptyListViewHolder emptyListViewHolder = (EmptyListViewHolder) holder;
                // Empty rows carry their message as a String payload.
                emptyListViewHolder.bindData((String) itemList.get(position).getPayload());
                break;
            }

            default: {
                super.onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // An empty payload list skips the partial update and goes to the base implementation.
        if (!payloads.isEmpty()) {
            // Only the first payload is read, and it must be an Integer update id; for example,
            // R.id.update_type_team_follow re-reads the Team at this position and sets the button
            // from its isFollowing().
            int updateType = (int) payloads.get(0);

            SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) holder;

            if (updateType == R.id.update_type_competition_follow) {
                Competition competition = (Competition) itemList.get(position).getPayload();
                suggestionViewHolder.changeButtonStatus(competition.isFollowing());
                return;
            } else if (updateType == R.id.update_type_player_follow) {
                Player player = (Player) itemList.get(position).getPayload();
                suggestionViewHolder.changeButtonStatus(player.isFollowing());
                return;
            } else if (updateType == R.id.update_type_team_follow) {
                Team team = (Team) itemList.get(position).getPayload();
                suggestionViewHolder.changeButtonStatus(team.isFollowing());
                return;
            } else {
                // An unrecognised id is logged and then falls through to the base bind with the
                // same payloads.
                Log.w(TAG, "onBindViewHolder: unknown updateType " + updateType);
            }
        }

        super.onBindViewHolder(holder, position, payloads);
    }
}
