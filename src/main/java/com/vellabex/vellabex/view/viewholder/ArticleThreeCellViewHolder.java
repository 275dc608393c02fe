/*
 * Shows an article with three media cells: the main one from the base classes plus two side cells.
 * bindEntity lets the parents bind the title, likes and item 0. It then fills items 1 and 2, each
 * with an image load and a play-button check.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;

public class ArticleThreeCellViewHolder extends ArticleOneCellViewHolder {

    @BindView(R.id.ib_postitem_cell_2)
    public ImageButton ibPlayCell2;
    @BindView(R.id.ib_postitem_cell_3)
    public ImageButton ibPlayCell3;

    @BindView(R.id.iv_postitem_cell_2)
    public ImageView ivCell2;
    @BindView(R.id.iv_postitem_cell_3)
    public ImageView ivCell3;

    public ArticleThreeCellViewHolder(View itemView, Context context,
                                      ArticleOnClickListener onClickListener, boolean enableVideoPlayer) {
        super(itemView, context, onClickListener, enableVideoPlayer);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindEntity(Article article) {
        super.bindEntity(article);

        // Indexes 1 and 2 require at least three media items. With three or more items the base
        // full-size check fails, so the main image keeps its layout height.
        ArticleItem cell2Item = article.getArticleContent().getMediaItemList().get(1);
        ArticleItem cell3Item = article.getArticleContent().getMediaItemList().get(2);

        setMediaToView(ivCell2, cell2Item);
        setMediaToView(ivCell3, cell3Item);
        toggleButtonPlayVisibility(ibPlayCell2, article, cell2Item);
        toggleButtonPlayVisibility(ibPlayCell3, article, cell3Item);
    }

}
