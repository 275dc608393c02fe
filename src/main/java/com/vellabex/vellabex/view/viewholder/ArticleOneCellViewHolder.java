/*
 * Adds a play button over the main media cell, plus the listener and video flag that the
 * multi-cell rows reuse. bindEntity runs the base binding. toggleButtonPlayVisibility then decides
 * for each cell whether a play button shows and whether a tap opens the video or the whole
 * article.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.constant.ArticleItemType;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;

public class ArticleOneCellViewHolder extends ArticleViewHolder {

    @BindView(R.id.ib_postitem_cell_1)
    public ImageButton ibPlay1;

    protected ArticleOnClickListener onClickListener;

    protected boolean enableVideoPlayer;

    public ArticleOneCellViewHolder(View itemView, Context context,
                                    ArticleOnClickListener onClickListener, boolean enableVideoPlayer) {
        super(itemView, context);
        this.onClickListener = onClickListener;
        this.enableVideoPlayer = enableVideoPlayer;

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindEntity(Article article) {
        super.bindEntity(article);

        // Unlike the base class, this reads index 0 without checking the list size, so the article
        // needs at least one media item.
        ArticleItem mainItem = article.getArticleContent().getMediaItemList().get(0);
        toggleButtonPlayVisibility(ibPlay1, article, mainItem);
    }

    protected void toggleButtonPlayVisibility(ImageButton ibPlay, Article article, ArticleItem articleItem) {
        // Only a VIDEO item whose source matches "Youtube", ignoring case, gets a visible button.
        // Any other item hides the button with GONE, so it takes no space. The click listener is
        // set again on each bind and captures the current article and item.
        if (articleItem.getArticleItemType() == ArticleItemType.VIDEO &&
                articleItem.getSource().equalsIgnoreCase("Youtube")) {
            ibPlay.setVisibility(View.VISIBLE);
            ibPlay.setOnClickListener(view -> {
                // The flag, fixed at construction, picks the handler. True sends the item's source
                // id to onPlayClick, and false opens the article through onCardClick.
                if (enableVideoPlayer) {
                    onClickListener.onPlayClick(articleItem.getSourceId());
                } else {
                    onClickListener.onCardClick(article);
                }
            });
        } else {
            ibPlay.setVisibility(View.GONE);
        }
    }
}
