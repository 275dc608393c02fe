package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabCalendarView extends JuanView {
    void setUpTabs();
    /**
     * Redraws the matches of the matchday tab at that position only.
     */
    void updateMatchItems(int matchdayPosition);
    /**
     * Shown when there are no matches to list.
     */
    void showEmptyMessage();
}
