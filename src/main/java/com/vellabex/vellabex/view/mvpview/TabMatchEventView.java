/*
 * Match event tab: redraws all events or the newly added ones, switches feed visibility, and shows
 * loading.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabMatchEventView extends JuanView {
    void refreshMatchEventItems();
    void refreshMatchEventItems(int newItems);
    void toggleFeedVisibility(boolean showFeed);
    void showLoading(boolean show);
}
