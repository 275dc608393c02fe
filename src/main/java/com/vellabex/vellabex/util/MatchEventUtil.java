package com.vellabex.vellabex.util;

import android.content.Context;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;

import java.util.ArrayList;
import java.util.List;

public class MatchEventUtil {

    /**
     * Checks if the data of the event is well formed depending on its type
     */
    public static boolean isWellFormed(MatchEvent matchEvent) {
        // Goals, VAR events and cards need a single player, and a substitution needs both an
        // incoming and an outgoing player; any other type is never well formed.
        switch (matchEvent.getType()) {
            case Constant.MatchEventType.GOAL:
            case Constant.MatchEventType.VAR:
            case Constant.MatchEventType.CARD:
                return matchEvent.getPlayer() != null;
            case Constant.MatchEventType.SUBSTITUTION:
                return matchEvent.getPlayerIn() != null
                    && matchEvent.getPlayerOut() != null;
            default: return false;
        }
    }

    /**
     * Returns the goal events that count for the team: its own goals other than own goals, plus
     * own goals recorded for the other team. Events with a null team are dropped.
     */
    public static List<MatchEvent> filterGoalsByTeam(String teamUuid, List<MatchEvent> matchEventList) {
        List<MatchEvent> filteredGoals = new ArrayList<>();
        for (MatchEvent event: matchEventList) {
            if (event.getType() != Constant.MatchEventType.GOAL
                    || !MatchEventUtil.isWellFormed(event)) {
                continue; // not a well formed goal
            }

            if (event.getTeam() != null) {
                boolean isOwnGoal = event.getSubtype() == Constant.MatchEventSubtype.OWN_GOAL;
                if (isOwnGoal) {
                    if (!event.getTeam().getUuid().equals(teamUuid)) {
                        filteredGoals.add(event);
                    }
                }
                else {
                    if (event.getTeam().getUuid().equals(teamUuid)) {
                        filteredGoals.add(event);
                    }
                }
            }
        }
        return filteredGoals;
    }

    public static String concatGoals(List<MatchEvent> goalList, Context context) {
        StringBuilder builder = new StringBuilder();
        String formatter;

        // Every event is assumed to have a non-null player; lists from filterGoalsByTeam meet this
        // through isWellFormed.
        for (MatchEvent event: goalList) {
            if (event.getPeriod() == Constant.MatchEventPeriodType.PENALTIES) { continue; } // omit penalty shootout goals

            if (event.getSubtype() == Constant.MatchEventSubtype.PENALTY_GOAL) {
                // A minute of 0 or less selects the format without a minute.
                formatter = event.getMinute() > 0
                        ? context.getString(R.string.formatter_matchevent_penalty)
                        : context.getString(R.string.formatter_matchevent_penalty_minute_0);
            }
            else {
                formatter = event.getMinute() > 0
                        ? context.getString(R.string.formatter_matchevent_goal)
                        : context.getString(R.string.formatter_matchevent_goal_minute_0);
            }

            builder.append(String.format(
                    formatter,
                    event.getPlayer().getHighestPriorityNameAvailable(),
                    event.getDisplayableMinute()
            ));
            builder.append("\n");
        }

        // Removes only the last trailing newline; an empty list gives an empty string.
        return builder.toString().replaceAll("\n$", "");
    }

    public static String concatGoalsFromPenaltyPeriod(List<MatchEvent> goalList, Context context) {
        StringBuilder builder = new StringBuilder();
        for (MatchEvent event: goalList) {
            // Only penalty shootout events are listed, using the format without a minute, so just
            // the player name is passed.
            if (event.getPeriod() == Constant.MatchEventPeriodType.PENALTIES) {
                builder.append(String.format(
                        context.getString(R.string.formatter_matchevent_goal_minute_0),
                        event.getPlayer().getHighestPriorityNameAvailable()
                ));
                builder.append("\n");
            }
        }

        return builder.toString().replaceAll("\n$", "");
    }
}
