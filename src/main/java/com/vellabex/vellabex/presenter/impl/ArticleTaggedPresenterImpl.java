/*
 * Pages through articles for either a tag (team, player or coach) or a free-text title search,
 * chosen at construction. The tag takes priority over the query. page starts at -1, and each
 * loadArticles call increments it before asking the interactor for LIST_SIZE items. The shared
 * receiver records the total remote count and appends results, or sends empty and failed responses
 * to onListError. Attaching an adapter starts the first load, and onViewDetach cancels outstanding
 * interactor calls. Like clicks update the appreciation locally and remotely and move the row's
 * count by one.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.Taggable;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.interactor.ArticleInteractor;
import com.vellabex.vellabex.interactor.impl.ArticleInteractorImpl;
import com.vellabex.vellabex.presenter.ArticleTaggedPresenter;
import com.vellabex.vellabex.util.ArticleUtil;
import com.vellabex.vellabex.view.mvpview.ArticleTaggedView;

import java.util.List;

public class ArticleTaggedPresenterImpl extends JuanPresenterImpl
    implements ArticleTaggedPresenter {

  private static final String TAG = "ArticleTaggedPresenter";

  /**
   * -1 means nothing has been requested yet; loadArticles increments before requesting, so the
   * first request uses page 0.
   */
  private int page = -1;
  private int remoteArticleCount = 0;

  private ArticleTaggedView view;
  private ArticleInteractor interactor;
  private JuanAdapterV2.AdapterModel adapter;
  private Taggable tag;
  private String query;

  private ArticleInteractor.ArticleListReceiver receiver =
      new ArticleInteractor.ArticleListReceiver() {
        @Override
        public void onFailure(String error) {
          Log.e(TAG, "ArticleListReceiver.onFailure: " + error);
          onListError();
        }

        @Override
        public void onResponse(ArticleListWrapper response) {
          if (response != null && response.getList() != null
              && response.getList().getArticles() != null
              && response.getList().getArticles().size() > 0) {
            // Total reported with the response, used by thereIsMoreRemoteArticles to decide
            // whether another page exists.
            remoteArticleCount = response.getList().getCount();
            onListSuccess(response.getList().getArticles());
          } else {
            onListError();
          }
        }
      };

  /**
   * Private, so the public constructors set at most one of tag and query.
   */
  private ArticleTaggedPresenterImpl(ArticleTaggedView view,
                                     Context context,
                                     Taggable tag,
                                     String query) {
    super(context);
    this.view = view;
    this.query = query;
    this.tag = tag;
    this.interactor = new ArticleInteractorImpl(context);
  }

  public ArticleTaggedPresenterImpl(ArticleTaggedView view, Context context) {
    this(view, context, null, null);
  }

  public ArticleTaggedPresenterImpl(ArticleTaggedView view, Context context, String query) {
    this(view, context, null, query);
  }

  public ArticleTaggedPresenterImpl(ArticleTaggedView view, Context context, Taggable tag) {
    this(view, context, tag, null);
  }

  @Override
  public boolean thereIsMoreRemoteArticles() {
    // Compares the items covered by pages 0 through page with the total. With a list size of 10,
    // page 1 and a total of 25, this gives 20 < 25, so more remain; at page 2 it gives 30, so none
    // remain.
    return (page + 1) * Constant.LIST_SIZE < remoteArticleCount;
  }

  @Override
  public String getQuery() {
    return this.query;
  }

  @Override
  public Taggable getTag() {
    return this.tag;
  }

  @Override
  public void attachAdapter(JuanAdapterV2.AdapterModel adapter) {
    this.adapter = adapter;
    this.loadArticles(true);
  }

  @Override
  public void detachAdapter() {
    this.adapter = null;
  }

  @Override
  public void loadArticles(boolean firstRequest) {
    if (firstRequest) {
      page = -1;
    }

    page++;

    // The tag wins over the query; with neither, or with an empty query, the error path shows the
    // empty-list message on the first page.
    if (getTag() != null) {
      loadArticlesByTag();
    } else if (getQuery() != null && !getQuery().isEmpty()) {
      loadArticlesByQuery();
    } else {
      this.onListError();
    }
  }

  @Override
  public void onClickArticleLike(int position) {
    // Ignores positions beyond the list and rows whose payload is not an Article.
    if (adapter == null || adapter.countItems() <= position
        || !(adapter.getItem(position).getPayload() instanceof Article)) {
      return;
    }

    Article article = (Article) adapter.getItem(position).getPayload();
    boolean isLiked = false;
    int appreciationCount = article.getAppreciations();

    if (interactor.alreadyAppreciate(article.getUuid())) {
      interactor.unappreciateLocal(article.getUuid());
      interactor.unappreciateRemote(article.getUuid(), article.getPermalink());
    } else {
      interactor.appreciateLocal(article.getUuid());
      interactor.appreciateRemote(article.getUuid(), article.getPermalink());
      isLiked = true;
    }
    // For example, 5 appreciations become 6 when liked and 4 when the like is removed.
    appreciationCount = isLiked ? ++appreciationCount : --appreciationCount;

    ((Article)adapter.getItem(position).getPayload()).setLiked(isLiked);
    ((Article)adapter.getItem(position).getPayload()).setAppreciations(appreciationCount);

    view.updateAdapterAtPosition(position, R.id.update_type_article_like);
  }

  @Override
  public void onViewDetach() {
    interactor.cancelAllCalls();
  }

  private String getEmptyListMessage() {
    int stringResId;
    if (this.getTag() != null) {
      stringResId = R.string.empty_list_tag_articles;
    } else if (this.getQuery() != null && !this.getQuery().isEmpty()) {
      stringResId = R.string.empty_list_query_articles;
    } else {
      stringResId = R.string.empty_list_articles;
    }

    return context.getString(stringResId);
  }

  private void loadArticlesByTag() {
    // Only TEAM, PLAYER and COACH are requested; any other tag type goes straight to the error
    // path.
    switch (getTag().getTagType()) {
      case TEAM:
        interactor.getListByTeam(
            tag.getTagUuid(),
            Constant.LIST_SIZE,
            page,
            receiver);
        break;
      case PLAYER:
        interactor.getListByPlayer(
            tag.getTagUuid(),
            Constant.LIST_SIZE,
            page,
            receiver);
        break;
      case COACH:
        interactor.getListByCoach(
            tag.getTagUuid(),
            Constant.LIST_SIZE,
            page,
            receiver);
        break;
      default:
        onListError();
        break;
    }
  }

  private void loadArticlesByQuery() {
    interactor.searchByTextInTitle(
        query,
        Constant.LIST_SIZE,
        page,
        receiver);
  }

  private void onListError() {
    // A later page that fails or comes back empty keeps the articles shown, and the same page is
    // asked again on the next load.
    if (page > 0) {
      page--;
      view.showLoading(false);
      return;
    }
    // On the first page, all rows are replaced by a single empty-list message row whose text
    // depends on whether a tag or query is set; without an adapter nothing changes.
    if (this.adapter != null) {
      this.adapter.removeAllItems();
      this.adapter.addItem(JuanAdapterImpl.buildEmptyListMessageItem(getEmptyListMessage()));
      view.refreshAdapter();
    }
  }

  private void onListSuccess(List<Article> items) {
    if (this.adapter != null) {
      // A fresh first page replaces the old rows, including any empty-list message row.
      if (page == 0){
        this.adapter.removeAllItems();
      }

      // Measured before adding, so an empty adapter gets a full refresh, otherwise the view is
      // told how many items were appended.
      boolean updateList = this.adapter.countItems() == 0;
      ArticleUtil.addArticleListToAdapter(items, this.adapter);

      if (updateList) {
        view.refreshAdapter();
      } else {
        view.refreshAdapter(items.size());
      }
    }
  }
}
