/*
 * Stats tab with four tables (general, defensive, offensive, scorer), each redrawn separately.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabStatsView extends JuanView {
    void updateGeneralTable();
    void updateDefensiveTable();
    void updateOffensiveTable();
    void updateScorerTable();
}
