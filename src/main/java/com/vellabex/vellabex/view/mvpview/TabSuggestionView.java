/*
 * Suggestion tab: redraw one suggestion by position or all, plus loading.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabSuggestionView extends JuanView {
    void updateSuggestion(int position);
    void showLoading(boolean show);
    void refreshItems();
}
