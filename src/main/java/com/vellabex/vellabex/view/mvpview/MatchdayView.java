/*
 * Matchday list view: toggles a loading indicator and redraws its matches.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface MatchdayView extends JuanView {
    void showLoading(boolean show);
    void updateMatchItems();
}
