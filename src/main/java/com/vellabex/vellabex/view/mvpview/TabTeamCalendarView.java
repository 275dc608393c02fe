package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabTeamCalendarView extends JuanView {
    /**
     * Takes the number of matches added, so only those are drawn.
     */
    void updateMatchItems(int newMatches);
    void showLoading(boolean show);
}
