/*
 * Team stats view: redraws its items and toggles a loading indicator.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TeamStatsView extends JuanView {
    void updateItems();
    void showLoading(boolean show);
}
