package com.vellabex.vellabex.util;

import android.content.Context;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Channel;
import com.vellabex.vellabex.data.domain.wikibol.Match;

import java.util.List;

public final class MatchUtil {

    /** Logcat filter */
    public static final String TAG = "MatchUtil";

    /**
     * Adds a date header before the first match of each new local day. Only neighbouring matches
     * are compared, so the list must already be sorted by date, or headers repeat.
     */
    public static void addListSortedByDateToAdapter(List<Match> matchList, JuanAdapterV2.AdapterModel model) {
        // The empty start value makes sure the first match always gets a header.
        String previousHeaderDate = "";
        String matchDate;
        for (final Match m: matchList) {
            matchDate = DateUtil.parseUtcStringDateToLocalStringDate(
                    m.getDateScheduled(),
                    DateUtil.DATETIME_PATTERN,
                    DateUtil.MATCH_DATE_PATTERN
            );

            if (!matchDate.equals(previousHeaderDate)) {
                previousHeaderDate = matchDate;

                // A copy is taken because the anonymous item cannot capture matchDate, which is
                // reassigned on each pass.
                final String headerDate = matchDate;
                model.addItem(new JuanAdapter.RecyclerItem<String>() {
                    @Override public int getViewType() { return R.id.view_type_match_header; }
                    @Override public String getPayload() { return headerDate; }
                });
            }

            model.addItem(new JuanAdapter.RecyclerItem<Match>() {
                @Override public int getViewType() { return R.id.view_type_match; }
                @Override public Match getPayload() { return m; }
            });
        }
    }

    /**
     * Gets the text that represents the score of the away team.
     * @param match match to get the score from
     * @param context context to get the string from resources
     * @return Integer formatted as String_ or Integer and penalty shootout goals
     */
    public static String awayScoreToString(Match match, Context context) {
        // A penalty score appears only when the combined shootout total is above 0, so a shootout
        // that ended 0-0 shows only the regular score.
        boolean thereExistsPenaltyShootout = (match.getHomePenaltyScore() + match.getAwayPenaltyScore()) > 0;
        if (thereExistsPenaltyShootout) {
            return String.format(
                    context.getString(R.string.match_penaltyscore_away),
                    match.getAwayScore(),
                    match.getAwayPenaltyScore()
            );
        }
        else {
            return String.valueOf(match.getAwayScore());
        }
    }

    public static String buildMatchTitle(Match match, Context context) {
        String homeName, awayName;

        // A team that is not yet set is shown with the "to define" text, for example "<home> vs
        // <to define>".
        if (match.getHomeTeam() != null) {
            homeName = match.getHomeTeam().getHighestPriorityNameAvailable();
        }
        else {
            homeName = context.getString(R.string.to_define);
        }

        if (match.getAwayTeam() != null) {
            awayName = match.getAwayTeam().getHighestPriorityNameAvailable();
        }
        else {
            awayName = context.getString(R.string.to_define);
        }

        return new StringBuilder(homeName).append(" ")
                .append(context.getString(R.string.vs))
                .append(" ").append(awayName)
                .toString();
    }

    /**
     * Gets the text that represents the score of the home team.
     * @param match match to get the score from
     * @param context context to get the string from resources
     * @return Integer formatted as String_ or Integer and penalty shootout goals
     */
    public static String homeScoreToString(Match match, Context context) {
        // Uses the same combined-total check as awayScoreToString, so both sides switch format
        // together.
        boolean thereExistsPenaltyShootout = (match.getHomePenaltyScore() + match.getAwayPenaltyScore()) > 0;
        if (thereExistsPenaltyShootout) {
            return String.format(
                    context.getString(R.string.match_penaltyscore_home),
                    match.getHomeScore(),
                    match.getHomePenaltyScore()
            );
        }
        else {
            return String.valueOf(match.getHomeScore());
        }
    }

    /**
     * Every name is followed by a space, so the result ends with a space, and an empty list gives
     * "".
     */
    public static String concatChannels(List<Channel> channelList) {
        StringBuilder builder = new StringBuilder();
        for (Channel c: channelList) {
            builder.append(c.getName()).append(" ");
        }
        return builder.toString();
    }

    /**
     *  Checks if the match is inside the statuses considered "playing now"
     * @param statusCode status ID
     * @return true if the match is playing now
     */
    public static boolean isPlayingNow(int statusCode) {
        // Status codes are compared directly; keep isPlayingNow, wasPlayed and willBePlayed in
        // step when codes change.
        return statusCode == Constant.MatchStatus.ABOUT_TO_BEGIN
                || statusCode == Constant.MatchStatus.LIVE
                || statusCode == Constant.MatchStatus.HALF_TIME
                || statusCode == Constant.MatchStatus.END_SECOND_HALF
                || statusCode == Constant.MatchStatus.EXTRA_TIME_BREAK
                || statusCode == Constant.MatchStatus.END_EXTRA_TIME;
    }

    /**
     *  Checks if the match is inside the statuses considered "has been played"
     * @param statusCode status ID
     * @return true if the status considers that the match was already played
     */
    public static boolean wasPlayed(int statusCode) {
        return statusCode == Constant.MatchStatus.FINALIZED
            || statusCode == Constant.MatchStatus.SUSPENDED;
    }

    /**
     *  Checks if the match is inside the statuses considered "who is going to be played"
     * @param statusCode status ID
     * @return true if the match will be played someday
     */
    public static boolean willBePlayed(int statusCode) {
        return statusCode == Constant.MatchStatus.FUTURE
            || statusCode == Constant.MatchStatus.DELAYED;
    }

}
