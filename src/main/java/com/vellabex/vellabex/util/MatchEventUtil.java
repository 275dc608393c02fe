package com.vellabex.vellabex.util;

import android.content.Context;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;

import java.util.ArrayList;
import java.util.List;

public class MatchEventUtil {

    /**
     * Checks if the data of the event is well formed depending on its type
     */
    public static boolean isWellFormed(MatchEvent matchEvent) {
        // Types 1, 10 and 4 need a single player, and type 5 needs both an incoming and an
        // outgoing player; any other type is never well formed.
        switch (matchEvent.getType()) {
            case 1:
            case 10:
            case 4:
                return matchEvent.getPlayer() != null;
            case 5:
                return matchEvent.getPlayerIn() != null
                    && matchEvent.getPlayerOut() != null;
            default: return false;
        }
    }

    /**
     * Returns the type 1 events that count for the team: its own non-subtype-11 goals, plus
     * subtype 11 goals recorded for the other team. Events with a null team are dropped.
     */
    public static List<MatchEvent> filterGoalsByTeam(String teamUuid, List<MatchEvent> matchEventList) {
        List<MatchEvent> filteredGoals = new ArrayList<>();
        for (MatchEvent event: matchEventList) {
            if (event.getType() != 1
                    || !MatchEventUtil.isWellFormed(event)) {
                continue; // not a well formed goal
            }

            if (event.getTeam() != null) {
                boolean is_own_goal = event.getSubtype() == 11;
                if (is_own_goal) {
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
            if (event.getPeriod() == 5) { continue; } // omit penalty shootout goals

            if (event.getSubtype() == 12) {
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
            // Only period 5 events are listed, using the format without a minute, so just the
            // player name is passed.
            if (event.getPeriod() == 5) {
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
