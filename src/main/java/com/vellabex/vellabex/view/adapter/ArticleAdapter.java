/*
 * Adapter for article cards that picks a layout and view holder by view type. Plain and no-image
 * articles use ArticleViewHolder; one, three and four image articles use cell holders that also
 * get the click listener and the video player flag. Every article type is bound through
 * bindArticleViewHolder, which wires card, like and share clicks to the ArticleOnClickListener and
 * applies a striped background. A partial bind with the like payload only updates the like
 * counter. Optional flags invert the striping and hide the dashed line on the first row.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.vellabex.vellabex.view.viewholder.ArticleFourCellViewHolder;
import com.vellabex.vellabex.view.viewholder.ArticleOneCellViewHolder;
import com.vellabex.vellabex.view.viewholder.ArticleThreeCellViewHolder;
import com.vellabex.vellabex.view.viewholder.ArticleViewHolder;

import java.util.List;

public class ArticleAdapter extends JuanAdapterImpl {

    private static final String TAG = "ArticleAdapter";

    /**
     * Protected so that subclasses can reach the listener.
     */
    protected ArticleOnClickListener articleOnClickListener;

    /**
     * When true, the dashed line is hidden at position 0 and shown on every other row.
     */
    private boolean firstLineHidden;
    /**
     * Passed only to the one, three and four image holders.
     */
    private boolean enableVideoPlayer;
    /**
     * When true, the even and odd stripe colors are swapped compared with the base class.
     */
    private boolean stripInverted;

    /**
     * Uses normal striping and shows the dashed line on every row.
     */
    public ArticleAdapter(Context context, ArticleOnClickListener articleOnClickListener, boolean enableVideoPlayer) {
        this(context, articleOnClickListener, enableVideoPlayer, false, false);
    }

    public ArticleAdapter(Context context, ArticleOnClickListener articleOnClickListener, boolean enableVideoPlayer, boolean stripInverted,
                          boolean firstLineHidden) {
        super(context);
        this.articleOnClickListener = articleOnClickListener;
        this.enableVideoPlayer = enableVideoPlayer;
        this.stripInverted = stripInverted;
        this.firstLineHidden = firstLineHidden;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_article:
            // Both view types share one layout and one holder class.
            case R.id.view_type_article_no_images:
                View viewArticle = LayoutInflater.from(context).inflate(R.layout.cardview_article, parent, false);
                return new ArticleViewHolder(viewArticle, context);
            case R.id.view_type_article_one_image:
                View viewOne = LayoutInflater.from(context).inflate(R.layout.cardview_article_one_cell, parent, false);
                return new ArticleOneCellViewHolder(viewOne, context, articleOnClickListener, enableVideoPlayer);
            case R.id.view_type_article_three_images:
                View viewThree = LayoutInflater.from(context).inflate(R.layout.cardview_article_three_cell, parent, false);
                return new ArticleThreeCellViewHolder(viewThree, context, articleOnClickListener, enableVideoPlayer);
            case R.id.view_type_article_four_images:
                View viewFour = LayoutInflater.from(context).inflate(R.layout.cardview_article_four_cell, parent, false);
                return new ArticleFourCellViewHolder(viewFour, context, articleOnClickListener, enableVideoPlayer);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every article case goes through the same bind method, and each cell holder is passed
        // where an ArticleViewHolder is expected.
        switch (this.getItemViewType(position)) {
            case R.id.view_type_article:
            case R.id.view_type_article_no_images:
                bindArticleViewHolder((ArticleViewHolder) holder, position);
                break;
            case R.id.view_type_article_one_image:
                bindArticleViewHolder((ArticleOneCellViewHolder) holder, position);
                break;
            case R.id.view_type_article_three_images:
                bindArticleViewHolder((ArticleThreeCellViewHolder) holder, position);
                break;
            case R.id.view_type_article_four_images:
                bindArticleViewHolder((ArticleFourCellViewHolder) holder, position);
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // For example, notifyItemChanged(3, R.id.update_type_article_like) updates only the count
        // and liked state of item 3, leaving images and listeners as they are. Any other payload,
        // or none, goes to the base class.
        if (!payloads.isEmpty() && (int) payloads.get(0) == R.id.update_type_article_like) {
            Log.v(TAG, "onBindViewHolder: updating like counter");
            Article article = getArticleFromItemPayload(position);
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            articleViewHolder.updateLikeCount(article.getAppreciations(), article.isLiked());
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected int getStripedColorRes(int position) {
        if (stripInverted) {
            // With inversion, even positions such as 0 and 2 get colorSurfaceVariant and odd ones
            // get colorSurface. Without it, the order comes from the base class.
            return (position % 2 == 0) ? colorSurfaceVariant : colorSurface;
        } else {
            return super.getStripedColorRes(position);
        }
    }

    private Article getArticleFromItemPayload(int position) {
        // Assumes every item of an article view type carries an Article payload.
        return (Article) itemList.get(position).getPayload();
    }

    private void bindArticleViewHolder(ArticleViewHolder holder, int position) {
        Article article = getArticleFromItemPayload(position);
        holder.bindEntity(article);
        // A card click passes the Article object itself.
        holder.itemView.setOnClickListener(view -> {
            articleOnClickListener.onCardClick(article);
        });
        // The like click passes the position captured at bind time rather than the article, after
        // playing the click animation.
        holder.ibLike.setOnClickListener(view -> {
            ViewUtil.showClickAnimation(view);
            articleOnClickListener.onAppreciationClick(position);
        });
        holder.ibShare.setOnClickListener(view -> {
            ViewUtil.showClickAnimation(view);
            // The share click also passes the main image view along with the article.
            articleOnClickListener.onShareClick(article, holder.ivMain);
        });
        ((CardView) holder.itemView).setCardBackgroundColor(getStripedColorRes(position));

        // The line's visibility is set only when the flag is on. Then both branches assign it, so
        // a recycled holder never carries GONE from row 0 into another row.
        if (firstLineHidden) {
            holder.ivDashedLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

}
