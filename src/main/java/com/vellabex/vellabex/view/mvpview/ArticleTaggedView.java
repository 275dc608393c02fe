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
     * Redraws the item at the position with the given update payload.
     */
    void updateAdapterAtPosition(int position, int payload);
}
