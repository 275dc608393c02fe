package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;

import java.util.List;

public interface MatchView extends JuanView {
    void bindMatch();
    void refreshMatchEventItems();
    /**
     * The flag tells the view whether the score is still loading.
     */
    void updateScore(boolean loading);
    void updateStatusStr(String status);
    /**
     * When valid is false the timer text is not to be shown.
     */
    void updateTimerStr(boolean valid, String timer);
    void toggleFeedVisibility(boolean loading);
    void toggleChannelVisibility(boolean loading);
    void toggleLineupVisibility(boolean valid);
    /**
     * Takes the number of events appended, so only those are drawn.
     */
    void refreshMatchEventItems(int newItems);
    /**
     * Goals and penalties come as separate lists; the flag says whether the match display is on.
     */
    void updateGoalList(boolean match_enabled, List<MatchEvent> goalList, List<MatchEvent> penaltyList);
    void updateLineup();
}
