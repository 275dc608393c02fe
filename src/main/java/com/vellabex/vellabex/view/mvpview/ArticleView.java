package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface ArticleView extends JuanView {
    void showLoading(boolean show);
    void refreshFeedItems();
    void updateLikeCount(int likeCount);
    void showContent();
    void toggleLikeIcon();
    /**
     * The flag tells the view whether related tags are still loading.
     */
    void toggleRelatedTagVisibility(boolean loading);
    /**
     * Redraws the given number of related tag items added at the index.
     */
    void updateRelatedTagAtIndex(int index, int numberAdded);
    void updateRelatedTagItems();
    void setupRelatedTags();
}
