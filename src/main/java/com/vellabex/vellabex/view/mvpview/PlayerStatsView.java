/*
 * Player stats view: redraws its items and toggles a loading indicator.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface PlayerStatsView extends JuanView {
    void updateItems();
    void showLoading(boolean show);
}
