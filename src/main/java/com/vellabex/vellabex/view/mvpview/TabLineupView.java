/*
 * Lineup tab whose only call from its presenter redraws its items.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabLineupView extends JuanView {
    void updateItems();
}
