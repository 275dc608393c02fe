package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface ArticleView extends JuanView {
    void showLoading(boolean show);
    void refreshFeedItems();
    void updateLikeCount(int position);
    void showContent();
    void toggleLikeIcon();
    /**
     * The flag tells the view whether the related tags are to be shown.
     */
    void toggleRelatedTagVisibility(boolean show);
    /**
     * Redraws the related tag at the index with the given update type.
     */
    void updateRelatedTagAtIndex(int index, int updateType);
    void updateRelatedTagItems();
    void setupRelatedTags();
}
