/*
 * Ticker tab contract: redraw the whole table or part of it, toggle its visibility, and show
 * loading.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabTickerView extends JuanView {
    void updateTable();
    void showLoading(boolean show);
    /**
     * Redraws count rows beginning at start.
     */
    void updateTableRange(int start, int count);
    void toggleTableVisibility(boolean visible);
}
