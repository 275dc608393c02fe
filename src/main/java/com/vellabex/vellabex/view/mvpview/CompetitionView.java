/*
 * View contract a presenter drives to redraw a competition screen's stats tabs, feed, matchday
 * tabs and match lists.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface CompetitionView extends JuanView {
    void updateGeneralTab();
    void updateDefensiveTab();
    void updateOffensiveTab();
    void updateScorerTab();
    void refreshFeedItems();
    void updateMatchItems(int tabPosition);
    /**
     * Overload taking the count of newly added feed items.
     */
    void refreshFeedItems(int newItems);
    void updateArticleAppreciations(int position);
    void setMatchdayTabs();
}
