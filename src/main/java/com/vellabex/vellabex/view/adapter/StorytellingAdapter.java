/*
 * Shows each list entry's Article payload on a storytelling card inflated from
 * cardview_storytelling. Taps go to the ArticleOnClickListener given at construction. The whole
 * card reports onCardClick with the article. The play button gets a handler only when the
 * article's first media item is a video whose source is YouTube, and that handler passes the
 * item's source id to onPlayClick.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.data.constant.ArticleItemType;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.vellabex.vellabex.view.viewholder.StorytellingViewHolder;

public class StorytellingAdapter extends JuanAdapterImpl {

    private ArticleOnClickListener articleOnClickListener;


    public StorytellingAdapter(Context context, ArticleOnClickListener articleOnClickListener) {
        super(context);
        this.articleOnClickListener = articleOnClickListener;
    }


    @Override
    public StorytellingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_storytelling, parent, false);
        return new StorytellingViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The payload is cast to Article without a check, so a row holding any other payload type
        // throws ClassCastException here.
        Article article = (Article) itemList.get(position).getPayload();
        StorytellingViewHolder vh = (StorytellingViewHolder) holder;
        vh.bindArticle(article);

        // The lambda captures the article bound at this position, so when a recycled holder is
        // bound again its listener is replaced.
        vh.itemView.setOnClickListener(v -> articleOnClickListener.onCardClick(article));

        // An article with no media items skips the play-button wiring entirely.
        if (article.getArticleContent().getMediaItemList().size() > 0) {
            ArticleItem articleItem = article.getArticleContent().getMediaItemList().get(0);

            // Only the first media item is inspected, and the source match ignores case, so
            // "YouTube" and "youtube" both qualify.
            if (articleItem.getArticleItemType().equals(ArticleItemType.VIDEO) && articleItem.getSource().equalsIgnoreCase("youtube"))
                vh.ibPlay.setOnClickListener(v -> articleOnClickListener.onPlayClick(articleItem.getSourceId()));

        }

    }


}
