/*
 * Contract for an overlay scoreboard that a presenter updates with status, collapsed text, timer,
 * teams, channels, a connection error message, and each team's goal scorers, which it can also
 * clear.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;

import java.util.List;

public interface OverlayScorerView extends JuanView {
    void updateStatusStr(String status);
    void updateCollapsedContent(String content);
    void updateTimerStr(boolean valid, String timer);
    void updateScorers();
    void showTeams();
    void toggleChannelVisibility(boolean valid);
    void toggleConnectionErrorMessage(boolean valid);
    void clearScorers();
    /**
     * Home and away scorers arrive as separate lists.
     */
    void updateGoalList(List<MatchEvent> homeTeamScorers, List<MatchEvent> awayTeamScorers);
}
