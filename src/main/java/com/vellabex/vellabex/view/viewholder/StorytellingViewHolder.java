/*
 * Fills one article tile with its trimmed title, a random background colour behind the image, and
 * a preview taken from the first media item. That item's type picks the image source and decides
 * whether the play button shows. bindArticle sets each view it touches on every call, so a
 * recycled tile is fully rewritten by a rebind.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.constant.ArticleItemType;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.util.ArticleUtil;
import com.vellabex.vellabex.util.ViewUtil;
import com.squareup.picasso.Picasso;

public class StorytellingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_storytelling)
    public ImageView imageView;
    @BindView(R.id.ib_storytelling_play)
    public ImageButton ibPlay;
    @BindView(R.id.tv_storytelling_title)
    public TextView textView;

    private Context context;

    public StorytellingViewHolder(@NonNull View view, Context context) {
        super(view);

        ButterKnife.bind(this, view);
        this.context = context;
    }

    public void bindArticle(Article article) {
        ArticleItem articleItem;
        String imageUrl = null;

        // getTitle must return a non-null value, because trim is called on it directly.
        textView.setText(article.getTitle().trim());

        int randomBackgroundColorRes = ViewUtil.getRandomBackgroundColorRes();
        // A new colour is picked on every bind and shows behind the image view's content.
        imageView.setBackgroundColor(context.getResources().getColor(randomBackgroundColorRes, null));

        // With no media items the image is not loaded and the play button is hidden; a recycled
        // tile's image and its pending load are cleared.
        if (article.getArticleContent().getMediaItemList().size() == 0) {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
            ibPlay.setVisibility(View.GONE);
        } else {
            // Only the first media item decides the preview and the play button.
            articleItem = article.getArticleContent().getMediaItemList().get(0);

            // Images use the transformed cropped URL and videos use their own URL; any other type
            // leaves imageUrl null for the load below.
            if (articleItem.getArticleItemType().equals(ArticleItemType.IMAGE)) {
                imageUrl = ArticleUtil.getImageUrlTransformed(articleItem.getAmazonUrlCropped());
            } else if (articleItem.getArticleItemType().equals(ArticleItemType.VIDEO)) {
                imageUrl = articleItem.getUrl();
            }

            Picasso.get()
                   .load(imageUrl)
                   .into(imageView);

            // The play button appears only when the first media item is a video.
            ibPlay.setVisibility(
                    articleItem.getArticleItemType().equals(ArticleItemType.VIDEO)
                            ? View.VISIBLE
                            : View.GONE
            );
        }
    }
}
