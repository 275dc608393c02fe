/*
 * Row for one match event: minute, icon and type label in the header, then players, team logo and
 * an optional description depending on the event type. bindData always fills the header first,
 * then dispatches on the event type to one bind method; these reuse bindPlayer, bindTeam and
 * bindEventSubtype to fill the shared views, while substitutions use their own in and out player
 * views. Malformed events show only the header and team logo. The context given at construction
 * supplies strings and colors.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.util.MatchEventUtil;
import com.vellabex.vellabex.util.ViewUtil;

public class MatchEventViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "MatchEventViewHolder";

    /* Event general data */
    @BindView(R.id.tv_matchevent_leftbar_minute)
    public TextView  tvMinute;
    @BindView(R.id.iv_matchevent_leftbar_icon)
    public ImageView ivEventIcon;
    @BindView(R.id.tv_matchevent_header_type)
    public TextView  tvEventType;
    @BindView(R.id.iv_matchevent_header_team)
    public ImageView ivTeamLogo;
    @BindView(R.id.iv_matchevent_player)
    public ImageView ivPlayer;
    @BindView(R.id.tv_matchevent_player_name)
    public TextView  tvPlayer;
    @BindView(R.id.tv_matchevent_subtype)
    public TextView  tvDescription;
    /* Substitution event */
    @BindView(R.id.iv_matchevent_player_in)
    public ImageView ivPlayerIn;
    @BindView(R.id.tv_matchevent_player_in_number)
    public TextView  tvPlayerInNumber;
    @BindView(R.id.tv_matchevent_player_in_name)
    public TextView  tvPlayerInName;
    @BindView(R.id.iv_matchevent_player_out)
    public ImageView ivPlayerOut;
    @BindView(R.id.tv_matchevent_player_out_number)
    public TextView  tvPlayerOutNumber;
    @BindView(R.id.tv_matchevent_player_out_name)
    public TextView  tvPlayerOutName;

    /**
     * Used for the shirt number format string and the header text color.
     */
    private Context context;

    public MatchEventViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Method to display all details of the {@param matchEvent}
     */
    public void bindData(MatchEvent matchEvent, Match match) {
        // The header is filled before the well-formed check, so even a malformed or unknown-type
        // event shows its type, icon and minute.
        bindHeader(matchEvent);

        // A malformed event only gets its team logo, which for a null team is the placeholder
        // image; its uuid is logged together with the match's.
        if (!MatchEventUtil.isWellFormed(matchEvent)) {
            Log.e(TAG, "bindData: match-event is not well formed, matchEventUuid=" + matchEvent.getUuid() + ", matchUuid=" + match.getUuid());
            bindTeam(matchEvent.getTeam());

        } else {
            // Each known type fills its own views; an unknown type, whose header already shows the
            // placeholder icon, only logs.
            switch (matchEvent.getType()) {
                case Constant.MatchEventType.GOAL:
                    bindGoalEvent(matchEvent, match);
                    break;

                case Constant.MatchEventType.CARD:
                    bindSanctionEvent(matchEvent);
                    break;

                case Constant.MatchEventType.VAR:
                    bindVarEvent(matchEvent);
                    break;

                case Constant.MatchEventType.SUBSTITUTION:
                    bindSubstitutionEvent(matchEvent);
                    break;

                default:
                    Log.e(TAG, "bindData: unknown match-event type " + matchEvent.getType());
                    break;
            }
        }
    }

    /**
     * Resolves the team that gets the goal against the match's two teams; an own goal moves the
     * goal to the other side.
     */
    private void bindGoalEvent(MatchEvent goalEvent, Match match) {
        // teamUuid starts as the event's team and may be switched below before it picks the logo.
        String teamUuid = goalEvent.getTeam().getUuid();
        if (goalEvent.getSubtype() == Constant.MatchEventSubtype.OWN_GOAL) {
            // The goal counts for the opposite team
            bindEventSubtype(true, goalEvent.getSubtypeEsStr());
            // Example: an own goal carrying the home team's uuid becomes the away uuid, and the
            // reverse; a uuid matching neither team stays as it is.
            if (teamUuid.equals(match.getHomeTeamUuid())) {
                teamUuid = match.getAwayTeamUuid();
            } else if (teamUuid.equals(match.getAwayTeamUuid())) {
                teamUuid = match.getHomeTeamUuid();
            }

        } else if (goalEvent.getSubtype() == Constant.MatchEventSubtype.PENALTY_GOAL) {
            // Penalty goals also show their subtype text, with no change of team.
            bindEventSubtype(true, goalEvent.getSubtypeEsStr());

        } else {
            // A plain goal hides the description and gives the player name the full space.
            bindEventSubtype(false, null);
        }

        bindPlayer(goalEvent.getPlayer(), ivPlayer, tvPlayer);

        // The logo comes from the match's own Team object, not the event's, matched by uuid; when
        // neither uuid matches, the logo is not set in this bind and the uuid is logged.
        if (teamUuid.equals(match.getHomeTeamUuid())) {
            bindTeam(match.getHomeTeam());
        } else if (teamUuid.equals(match.getAwayTeamUuid())) {
            bindTeam(match.getAwayTeam());
        } else {
            Log.e(TAG, "bindGoalEvent: not found team uuid into match " + teamUuid);
        }
    }

    private void bindSubstitutionEvent(MatchEvent substitutionEvent) {
        // Substitutions don't call bindEventSubtype; they fill the separate in and out player
        // views.
        bindTeam(substitutionEvent.getTeam());
        bindPlayer(substitutionEvent.getPlayerIn(), ivPlayerIn, tvPlayerInName);
        bindPlayer(substitutionEvent.getPlayerOut(), ivPlayerOut, tvPlayerOutName);

        // A shirt number of zero or less counts as unknown and hides the number view, so a shirt
        // of 0 shows no number; otherwise the number is formatted with the player_shirt string.
        if (substitutionEvent.getPlayerIn().getShirt() > 0) {
            tvPlayerInNumber.setText(String.format(context.getString(R.string.player_shirt), substitutionEvent.getPlayerIn().getShirt()));
            tvPlayerInNumber.setVisibility(View.VISIBLE);
        } else {
            tvPlayerInNumber.setVisibility(View.GONE);
        }
        if (substitutionEvent.getPlayerOut().getShirt() > 0) {
            tvPlayerOutNumber.setText(String.format(context.getString(R.string.player_shirt), substitutionEvent.getPlayerOut().getShirt()));
            tvPlayerOutNumber.setVisibility(View.VISIBLE);
        } else {
            tvPlayerOutNumber.setVisibility(View.GONE);
        }
    }

    private void bindSanctionEvent(MatchEvent sanctionEvent) {
        // Among sanctions, only a red card after a yellow shows its description text.
        bindEventSubtype(sanctionEvent.getSubtype() == Constant.MatchEventSubtype.RED_CARD_AFTER_YELLOW, sanctionEvent.getSubtypeEsStr());
        bindPlayer(sanctionEvent.getPlayer(), ivPlayer, tvPlayer);
        bindTeam(sanctionEvent.getTeam());
    }

    private void bindVarEvent(MatchEvent varEvent) {
        // VAR events always show the description, filled with the decision text rather than the
        // subtype text.
        bindEventSubtype(true, varEvent.getDecisionStr());
        bindPlayer(varEvent.getPlayer(), ivPlayer, tvPlayer);
        bindTeam(varEvent.getTeam());
    }

    private void bindPlayer(Player player, ImageView ivPlayer, TextView tvPlayer) {
        // Name and avatar go into whichever pair of views is passed, so the same method serves the
        // main player and both substitution players.
        tvPlayer.setText(player.getHighestPriorityNameAvailable());
        ViewUtil.loadRoundedUserAvatar(ivPlayer, player.getMediaUrl());
    }

    private void bindTeam(Team team) {
        // A null team shows the placeholder drawable instead of a logo; otherwise loadAvatar gets
        // the team's name as well as its image URL.
        if (team != null) {
            ViewUtil.loadAvatar(ivTeamLogo, team.getMediaUrl(), team.getHighestPriorityNameAvailable());
        } else {
            ivTeamLogo.setImageResource(R.drawable.background_match_todefine);
        }
    }

    /**
     * @param description can be the subtype Str for Goal, Sanction and double-yellow-card or the
     *                    final decisionStr for VAR events
     */
    private void bindEventSubtype(boolean showDescription, @Nullable String description) {
        float weight;
        // Each view gets zero height and a weight, so the weights divide the parent's space: 0.5
        // and 0.5 split it evenly between name and description, while 0 and 1.0 give all of it to
        // the name.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        if (showDescription) {
            weight = 0.5f;
            llParams.weight = weight;
            // Both views share one params object here, since they take the same weight.
            tvPlayer.setLayoutParams(llParams);
            tvDescription.setLayoutParams(llParams);
            tvDescription.setText(description);

        } else {
            weight = 0.0f;
            llParams.weight = weight;
            tvDescription.setLayoutParams(llParams);

            // Separate params so the description keeps its zero weight
            llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            weight = 1.0f;
            llParams.weight = weight;
            tvPlayer.setLayoutParams(llParams);
        }
    }

    private void bindHeader(MatchEvent matchEvent) {
        int iconRes;
        int textRes;
        // Only goals change the label color; every other type keeps colorOnSurface.
        int colorRes = R.color.colorOnSurface;
        switch (matchEvent.getType()) {
            case Constant.MatchEventType.GOAL:
                iconRes = R.drawable.ic_match_event_goal;
                textRes = R.string.matchevent_type_goal;
                colorRes = R.color.colorPrimary;
                break;

            case Constant.MatchEventType.CARD:
                // A red card, also one after a yellow, shows the red card; any other sanction
                // shows the yellow card.
                if (matchEvent.getSubtype() == Constant.MatchEventSubtype.RED_CARD
                        || matchEvent.getSubtype() == Constant.MatchEventSubtype.RED_CARD_AFTER_YELLOW) {
                    iconRes = R.drawable.ic_match_event_red_card;
                    textRes = R.string.matchevent_subtype_redcard;
                } else {
                    iconRes = R.drawable.ic_match_event_yellow_card;
                    textRes = R.string.matchevent_subtype_yellowcard;
                }
                break;

            case Constant.MatchEventType.VAR:
                iconRes = R.drawable.ic_match_event_var;
                textRes = R.string.matchevent_type_var;
                break;

            case Constant.MatchEventType.SUBSTITUTION:
                iconRes = R.drawable.ic_match_event_substitution;
                textRes = R.string.matchevent_type_substitution;

                break;

            default:
                // Unknown types get the placeholder drawable and a generic label.
                iconRes = R.drawable.background_match_todefine;
                textRes = R.string.event_contentdescription;
        }

        tvEventType.setText(textRes);
        tvEventType.setTextColor(context.getColor(colorRes));
        ivEventIcon.setImageResource(iconRes);

        // A minute of zero or less hides the minute view; otherwise getDisplayableMinute supplies
        // its text.
        if (matchEvent.getMinute() > 0) {
            tvMinute.setText(matchEvent.getDisplayableMinute());
            tvMinute.setVisibility(View.VISIBLE);
        } else {
            tvMinute.setVisibility(View.GONE);
        }
    }
}
