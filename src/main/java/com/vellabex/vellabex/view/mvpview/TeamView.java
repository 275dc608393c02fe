/*
 * Team screen contract: redraw the feed fully or after new items, one match item, or one article's
 * appreciations.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TeamView extends JuanView {
    void refreshFeedItems();
    void updateMatchItems(int position);
    void refreshFeedItems(int newItems);
    void updateArticleAppreciations(int position);
}
