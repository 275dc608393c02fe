/*
 * Settings view that shows notification values and toggles a loading indicator.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface NotificationSettingsView extends JuanView {
    void displayValues();
    void toggleLoadingVisibility(boolean show);
}
