package com.vellabex.vellabex.view.listener;

import com.vellabex.vellabex.data.pojo.ArticleItem;

/**
 * Interface to establish communication between an article item adapter and its view holders
 */
public interface ArticleItemOnClickListener {
    /**
     * Called when the button on one article item is pressed, with the item that row shows.
     */
    void onButtonClick(ArticleItem item);
}
