package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface ArticleTaggedView extends JuanView {
    void showLoading(boolean show);
    void refreshAdapter();
    /**
     * Takes the number of articles added, so only the new range needs redrawing.
     */
    void refreshAdapter(int newArticles);
    /**
     * Redraws the given number of items from the position on.
     */
    void updateAdapterAtPosition(int position, int newItems);
}
