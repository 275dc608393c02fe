/*
 * View contract for an app-icon list: show it, and move the selection between positions.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface AppIconView extends JuanView {
    void showList();
    void changeSelection(int oldPosition, int newPosition);
}
