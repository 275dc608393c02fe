/*
 * Feed view contract: pull-refresh state, full redraw, and one item's like count.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface NavFeedView extends JuanView {
    void setRefreshing(boolean refreshing);
    void refreshItems();
    void updateLikeCount(int position);
}
