package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.base.Taggable;

public interface ArticleTaggedPresenter extends JuanPresenter {

    /**
     * firstRequest restarts the list from the first page; false appends the next page.
     */
    void loadArticles(boolean firstRequest);
    void onClickArticleLike(int position);
    void attachAdapter(JuanAdapterV2.AdapterModel model);
    void detachAdapter();
    String getQuery();
    Taggable getTag();
    /**
     * Tells the view whether another page can be requested.
     */
    boolean thereIsMoreRemoteArticles();
}
