package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;

import java.util.List;

public interface MatchView extends JuanView {
    void bindMatch();
    void refreshMatchEventItems();
    /**
     * The flag tells the view whether the score is to be shown.
     */
    void updateScore(boolean visible);
    void updateStatusStr(String status);
    /**
     * When valid is false the timer text is not to be shown.
     */
    void updateTimerStr(boolean valid, String timer);
    void toggleFeedVisibility(boolean showFeed);
    void toggleChannelVisibility(boolean visible);
    void toggleLineupVisibility(boolean valid);
    /**
     * Takes the number of events appended, so only those are drawn.
     */
    void refreshMatchEventItems(int newItems);
    /**
     * Home and away goals come as separate lists; the flag says whether the events were reloaded.
     */
    void updateGoalList(boolean reload, List<MatchEvent> homeGoalList, List<MatchEvent> awayGoalList);
    void updateLineup();
}
