/*
 * Presenter contract for an article screen. It loads one article or a list and takes likes on the
 * current article or on one at a list position. Related tags can be counted and followed by index
 * as player, team or competition tags, with separate adapters for articles and related tags.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.domain.azteca.Article;

public interface ArticlePresenter extends JuanPresenter {

    /**
     * Loads one article identified by its uuid.
     */
    void loadArticle(String uuid);
    Article getArticle();
    void loadArticleList();
    void onLikeClicked();
    void onLikeClicked(int position);
    void attachArticleAdapter(JuanAdapterV2.AdapterModel model);
    void attachRelatedTagAdapter(JuanAdapterV2.AdapterModel model);
    int countRelatedTag();
    void handleFollowPlayerTagAtIndex(int position);
    void handleFollowTeamTagAtIndex(int position);
    void handleFollowCompetitionTagAtIndex(int position);
    void setArticle(Article article);
}
