/*
 * Extends the three-cell article row with a fourth media cell. bindEntity first lets the parent
 * chain fill the title, description, likes and cells one to three. It then loads the fourth media
 * item into its own image and play button.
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

public class ArticleFourCellViewHolder extends ArticleThreeCellViewHolder {

    @BindView(R.id.ib_postitem_cell_4)
    public ImageButton ibPlayCell4;

    @BindView(R.id.iv_postitem_cell_4)
    public ImageView ivCell4;

    public ArticleFourCellViewHolder(View itemView, Context context,
                                     ArticleOnClickListener onClickListener, boolean enableVideoPlayer) {
        super(itemView, context, onClickListener, enableVideoPlayer
        );

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindEntity(Article article) {
        super.bindEntity(article);

        // Index 3 means the article must carry at least four media items, or List.get throws. With
        // four or more items the base class never resizes the main image, because its full-size
        // check needs fewer than three.
        ArticleItem cell4Item = article.getArticleContent().getMediaItemList().get(3);

        setMediaToView(ivCell4, cell4Item);
        toggleButtonPlayVisibility(ibPlayCell4, article, cell4Item);
    }
}
