/*
 * Tab feed contract: full redraw, redraw after new articles arrive, one article's appreciations,
 * and a loading indicator.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TabFeedView extends JuanView {
    void refreshItems();
    void refreshItems(int newArticles);
    void updateArticleAppreciations(int position);
    void showLoading(boolean show);
}
