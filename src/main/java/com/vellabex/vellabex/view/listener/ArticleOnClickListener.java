/*
 * Callback contract an article list uses to pass card, appreciation, share and play taps to its
 * host; appreciation taps pass only the list position.
 */
package com.vellabex.vellabex.view.listener;

import android.widget.ImageView;

import com.vellabex.vellabex.data.domain.azteca.Article;

public interface ArticleOnClickListener {
    void onCardClick(Article article);
    void onAppreciationClick(int position);
    void onShareClick(Article article, ImageView view);
    void onPlayClick(String url);
}
