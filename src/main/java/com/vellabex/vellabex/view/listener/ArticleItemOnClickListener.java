package com.vellabex.vellabex.view.listener;

import com.vellabex.vellabex.data.pojo.ArticleItem;

/**
 * Interface to establish communication between ArticleItemAdapter and ArticleItemViewHolder
 */
public interface ArticleItemOnClickListener {
    /**
     * Called when the button on one article item is pressed, with the item that row shows.
     */
    void onButtonClick(ArticleItem item);
}
