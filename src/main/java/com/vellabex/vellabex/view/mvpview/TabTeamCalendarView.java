package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabTeamCalendarView extends JuanView {
    /**
     * Redraws the matches and scrolls to the position when it lies below the visible rows.
     */
    void updateMatchItems(int position);
    void showLoading(boolean show);
}
