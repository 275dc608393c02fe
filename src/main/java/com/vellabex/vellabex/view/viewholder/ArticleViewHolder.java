/*
 * Binds an Article to a feed card: title, optional description, like counter and icon, and main
 * media image. Subclasses call bindEntity first. It uses setMediaToView to load a picture through
 * Picasso from the first usable URL and updateLikeCount for the counter. For articles with one or
 * two items of known size, adjustImageViewHeight matches the main image's height to the item's
 * aspect ratio. The Context given at construction supplies color resources.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.util.ArticleUtil;
import com.vellabex.vellabex.util.ViewUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "ArticleViewHolder";

    @BindView(R.id.iv_articleitem_dashedline)
    public ImageView ivDashedLine;

    @BindView(R.id.tv_articleitem_title)
    public TextView tvTitle;

    @BindView(R.id.tv_articleitem_description)
    public TextView tvDescription;

    @BindView(R.id.iv_postitem_main)
    public ImageView ivMain;

    @BindView(R.id.ib_interaction_appreciate)
    public ImageButton ibLike;

    @BindView(R.id.ib_interaction_share)
    public ImageButton ibShare;

    @BindView(R.id.tv_interaction_appreciation_count)
    public TextView tvLikeCounter;

    /**
     * This field is optional. Layouts without the wrapper leave it null, and bindEntity checks for
     * that before use.
     */
    @Nullable
    @BindView(R.id.cv_post_image_wrapper)
    public CardView cvImageWrapper;

    protected Context context;

    public ArticleViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        ButterKnife.bind(this, itemView);
    }

    public void bindEntity(Article article) {

        Log.v(TAG, "bindEntity: " + article.getTitle() + " | " + article.getUuid());

        tvTitle.setText(article.getTitle());

        // A null or whitespace-only description hides the view. The text is also cleared so a
        // recycled card can't show the previous article's description.
        if (article.getDescription() != null && !article.getDescription().trim().isEmpty()) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(article.getDescription());
        } else {
            tvDescription.setText("");
            tvDescription.setVisibility(View.GONE);
        }

        updateLikeCount(article.getAppreciations(), article.isLiked());

        // The media list itself is read without a null check. An empty list hides the image
        // wrapper and skips the main image entirely.
        boolean mediaAvailable = article.getArticleContent().getMediaItemList().size() > 0 ;

        if (cvImageWrapper != null) {
           cvImageWrapper.setVisibility(mediaAvailable ? View.VISIBLE : View.GONE);
        }

        if (mediaAvailable) {
            // This runs only when the list is non-empty, so thereIsFullSizeImage can safely read
            // item 0.
            if (thereIsFullSizeImage(article.getArticleContent().getMediaItemList())) {
                adjustImageViewHeight(article.getArticleContent().getMediaItemList().get(0));
            }
            setMediaToView(ivMain, article.getArticleContent().getMediaItemList().get(0));
        }
    }

    protected void setMediaToView(ImageView image, ArticleItem articleItem) {
        // The background shows a random color until an image arrives, and clearing the drawable
        // removes the picture left over from a recycled card.
        int randomColor = ViewUtil.getRandomBackgroundColorRes();
        image.setBackgroundColor(context.getResources().getColor(randomColor, null));
        image.setImageDrawable(null);

        String source;

        // Source priority is the cropped Amazon URL (passed through
        // ArticleUtil.getImageUrlTransformed), then imageUrl, then url. The first non-null one
        // wins.
        if (articleItem.getAmazonUrlCropped() != null) {
            source = ArticleUtil.getImageUrlTransformed(articleItem.getAmazonUrlCropped());
        } else if (articleItem.getImageUrl() != null) {
            source = articleItem.getImageUrl();
        } else if (articleItem.getUrl() != null) {
            source = articleItem.getUrl();
        } else {
            Log.e(TAG, "setMediaToView: media hasn't source url, type:" + articleItem.getType());
            // A pending load for the previous article must not fill this card later.
            Picasso.get().cancelRequest(image);
            return;
        }

        Picasso.get()
                .load(source)
                .into(image);
    }

    public void updateLikeCount(int likeCount, boolean liked) {

        // Examples: (0, liked) shows 1 with the green icon. (0, not liked) hides the counter and
        // uses the border icon. (5, liked) shows 5.
        likeCount = likeCount == 0 && liked ? 1 : likeCount; // Auto increment counter if user likes

        if (likeCount > 0) {
            tvLikeCounter.setText(String.valueOf(likeCount));
            tvLikeCounter.setVisibility(View.VISIBLE);
        } else {
            tvLikeCounter.setVisibility(View.GONE);
        }

        int likeDrawableRes = liked ? R.drawable.ic_favorite_on_green : R.drawable.ic_favorite_border_dark;

        ibLike.setImageResource(likeDrawableRes);
    }

    private boolean thereIsFullSizeImage(List<ArticleItem> articleItemList) {
        // Returns true only for one or two items whose first item has positive width and height.
        // The positive width also keeps the division in adjustImageViewHeight from dividing by
        // zero.
        return articleItemList.size() < 3 &&
            articleItemList.get(0).getWidth() > 0 && articleItemList.get(0).getHeight() > 0;
    }

    private void adjustImageViewHeight(ArticleItem articleItem) {
        final int originalWidth;

        // A width of 0 means the view has not been measured yet, so the height is left as it is.
        if (ivMain.getWidth() > 0) {
            originalWidth = ivMain.getWidth();
        } else {
            Log.v(TAG, "adjustImageViewHeight: ommited, missing values");
            return;
        }

        // Integer math keeps the item's aspect ratio. For example, a view width of 1080 with a
        // 1600x900 item gives 1080*900/1600 = 607 (607.5 truncated). The product must fit in an
        // int.
        int height = originalWidth * articleItem.getHeight() / articleItem.getWidth();

        ivMain.getLayoutParams().height = height;
    }

}
