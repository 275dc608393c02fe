package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabLineupPagerView extends JuanView {
    void setUpLineupTabs();
    void updateLineup();
    void showLoading(boolean show);
    /**
     * The flag tells the view whether the lineup is to be shown.
     */
    void toggleLineupVisibility(boolean visible);
}
