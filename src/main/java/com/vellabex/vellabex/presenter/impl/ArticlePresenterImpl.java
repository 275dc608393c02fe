/*
 * Backs an article screen whose article comes either from loadArticle, fetched by uuid through the
 * interactor, or from setArticle. Once the article is set, the view is shown and a related-tag
 * list is built from the article's competitions, teams and players. Each tag is converted from its
 * V1 or legacy form, flagged with its follow state from the suggestion helper, and added to a
 * second adapter. A separate adapter holds recent articles requested with the current article's
 * uuid. Like clicks on the main article or a list item update the local and remote appreciation
 * and move the count by one. The article must be set before countRelatedTag, loadArticleList, the
 * like handlers or tag building run, since each of them reads it.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.domain.wikibolv1.CompetitionV1;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;
import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.data.pojo.ArticleWrapper;
import com.vellabex.vellabex.interactor.ArticleInteractor;
import com.vellabex.vellabex.interactor.impl.ArticleInteractorImpl;
import com.vellabex.vellabex.presenter.ArticlePresenter;
import com.vellabex.vellabex.util.ArticleContentUtil;
import com.vellabex.vellabex.util.CompetitionUtil;
import com.vellabex.vellabex.util.EntitySuggestionHelper;
import com.vellabex.vellabex.util.PlayerUtil;
import com.vellabex.vellabex.util.TeamUtil;
import com.vellabex.vellabex.view.mvpview.ArticleView;

import java.util.List;

public class ArticlePresenterImpl extends JuanPresenterImpl implements ArticlePresenter {

  private static final String TAG = "ArticlePresenterImpl";

  private ArticleView view;
  private JuanAdapterV2.AdapterModel adapter;
  private JuanAdapterV2.AdapterModel relatedTagAdapter;
  private ArticleInteractor articleInteractor;
  private EntitySuggestionHelper entitySuggestionHelper;
  private Article article;

  public ArticlePresenterImpl(ArticleView view, Context context) {
    super(context);
    this.view = view;
    this.articleInteractor = new ArticleInteractorImpl(context);
    this.entitySuggestionHelper = new EntitySuggestionHelper(context);
  }

  /**
   * Total of the three tag lists; setArticle uses it to decide whether the related-tag section is
   * shown at all.
   */
  @Override
  public int countRelatedTag() {
    return article.getTeamList().size()
        + article.getCompetitionList().size()
        + article.getPlayerList().size();
  }

  @Override
  public Article getArticle() {
    return article;
  }

  @Override
  public void attachArticleAdapter(JuanAdapterV2.AdapterModel adapter) {
    this.adapter = adapter;
  }

  @Override
  public void attachRelatedTagAdapter(JuanAdapterV2.AdapterModel relatedTagAdapter) {
    this.relatedTagAdapter = relatedTagAdapter;
    // Needs the article already set; setArticle asks the view to set up related tags when this
    // adapter is missing, and attaching it here then builds them.
    buildAndShowRelatedTags();
  }

  @Override
  public void handleFollowCompetitionTagAtIndex(int index) {
    Competition competition = (Competition) relatedTagAdapter.getItem(index).getPayload();
    // The helper returns the follow state after handling the uuid, and that value is written onto
    // the same payload before the view redraws only this row with the competition follow update
    // type.
    boolean isFollowed = entitySuggestionHelper.manageCompetition(competition.getUuid());
    ((Competition)relatedTagAdapter.getItem(index).getPayload()).setFollowing(isFollowed);

    view.updateRelatedTagAtIndex(index, R.id.update_type_competition_follow);
  }

  @Override
  public void handleFollowPlayerTagAtIndex(int index) {
    Player player = (Player) relatedTagAdapter.getItem(index).getPayload();
    boolean isFollowed = entitySuggestionHelper.managePlayer(player.getUuid());
    ((Player)relatedTagAdapter.getItem(index).getPayload()).setFollowing(isFollowed);

    view.updateRelatedTagAtIndex(index, R.id.update_type_player_follow);
  }

  @Override
  public void handleFollowTeamTagAtIndex(int index) {
    Team team = (Team) relatedTagAdapter.getItem(index).getPayload();
    boolean isFollowed = entitySuggestionHelper.manageTeam(team.getUuid());
    ((Team)relatedTagAdapter.getItem(index).getPayload()).setFollowing(isFollowed);

    view.updateRelatedTagAtIndex(index, R.id.update_type_team_follow);
  }

  @Override
  public void loadArticle(String uuid) {
    articleInteractor.get(uuid, new ArticleInteractor.ArticleReceiver() {
      @Override
      public void onResponse(ArticleWrapper response) {
        // A response without an article is handled like a failed request, with the same not-found
        // message.
        if (response.getArticle()!= null) {
          setArticle(response.getArticle());
        } else {
          view.showError("No se encontró el artículo");
        }
      }

      @Override
      public void onFailure(String error) {
        Log.e(TAG, "loadArticle.onFailure: " + error);
        view.showError("No se encontró el artículo");
      }
    });
  }

  @Override
  public void setArticle(Article article) {
    this.article = article;
    view.showContent();
    view.toggleLikeIcon();

    // With tags, the existing tag adapter is rebuilt, or the view is asked to set one up, and
    // attaching it builds the tags; with none, the section is hidden.
    if (countRelatedTag() > 0) {
      if (relatedTagAdapter != null) {
        buildAndShowRelatedTags();
      } else {
        view.setupRelatedTags();
      }
    } else {
      view.toggleRelatedTagVisibility(false);
    }
  }

  @Override
  public void loadArticleList() {
    // Requests RECENT_ARTICLE_LIMIT items from offset 0, passing the current article's uuid, so
    // the article must already be set.
    articleInteractor.getNextRecentList(
        Constant.RECENT_ARTICLE_LIMIT,
        0,
        article.getUuid(),
        new ArticleInteractor.ArticleListReceiver() {
          @Override
          public void onResponse(ArticleListWrapper response) {
            // Cleared on every response, so an empty response leaves the list empty and shows the
            // no-more-articles message, while a failure leaves the current items in place.
            adapter.removeAllItems();

            if (response.getList() != null && response.getList().getArticles() != null
                && response.getList().getArticles().size() > 0) {
              addArticlesToAdapter(response.getList().getArticles());
              view.refreshFeedItems();
            } else {
              view.showError("No hay más artículos disponibles.");
            }
          }

          @Override
          public void onFailure(String error) {
            Log.e(TAG, "loadArticleList.onFailure: " + error);
            view.showError("No hay más artículos disponibles.");
          }
        });
  }

  @Override
  public void onLikeClicked() {
    // Only this main-article like checks connectivity; without it, just the no-connection message
    // is shown.
    if (this.isConnected()) {
      // The count is read before the toggle and moved by one: 10 appreciations become 11 on a new
      // like and 9 when the like is undone.
      int appreciationCount = this.getArticle().getAppreciations();
      boolean isLiked = this.onLikeClicked(this.getArticle());

      this.getArticle().setLiked(isLiked);
      this.getArticle().setAppreciations(isLiked ? ++appreciationCount : --appreciationCount);

      view.toggleLikeIcon();
    } else {
      this.view.showError(this.context.getString(R.string.no_internet_connection));
    }
  }

  @Override
  public void onLikeClicked(int position) {
    // The position must be a valid index whose payload is an Article; the count is adjusted the
    // same way as for the main article and only that row is refreshed.
    Article article = (Article)adapter.getItem(position).getPayload();
    int appreciationCount = article.getAppreciations();
    boolean isLiked = this.onLikeClicked(article);

    ((Article)adapter.getItem(position).getPayload()).setLiked(isLiked);
    ((Article)adapter.getItem(position).getPayload())
        .setAppreciations(isLiked ? ++appreciationCount : --appreciationCount);

    view.updateLikeCount(position);
  }

  /**
   * Decides by the interactor's local appreciation record rather than the article's liked flag. An
   * appreciated article is unappreciated locally and remotely and false is returned; otherwise it
   * is appreciated both ways and true is returned. The result is the new liked state.
   */
  private boolean onLikeClicked(Article article) {
    if (this.articleInteractor.alreadyAppreciate(article.getUuid())) {
      this.articleInteractor.unappreciateLocal(article.getUuid());
      this.articleInteractor.unappreciateRemote(article.getUuid(), article.getPermalink());
      return false;
    } else {
      this.articleInteractor.appreciateLocal(article.getUuid());
      this.articleInteractor.appreciateRemote(article.getUuid(), article.getPermalink());
      return true;
    }
  }

  private void addArticlesToAdapter(List<Article> articles) {
    for (final Article item : articles) {
      adapter.addItem(new JuanAdapter.RecyclerItem<Article>() {
        @Override
        public int getViewType() {
          // The row's view type comes from the article's media items and is worked out each time
          // the adapter asks.
          return ArticleContentUtil.getArticleViewTypeByMediaItems(item.getArticleContent().getMediaItemList());
        }

        @Override
        public Article getPayload() {
          return item;
        }
      });
    }
  }

  private void addSuggestionToRelatedTagAdapter(final JuanEntity entity, final int viewType) {
    relatedTagAdapter.addItem(new JuanAdapter.RecyclerItem<JuanEntity>() {
        @Override
        public int getViewType() {
            return viewType;
        }

        @Override
        public JuanEntity getPayload() {
            return entity;
        }
    });
  }

  private void buildAndShowRelatedTags() {
    // Cleared first so a rebuild after a new setArticle does not duplicate tags; the order of
    // competitions, then teams, then players fixes the indexes the follow handlers receive.
    relatedTagAdapter.removeAllItems();
    // Add Competition as a Related Tag
    for (CompetitionV1 competitionV1 : article.getCompetitionList()) {
      Competition competition = CompetitionUtil.parseFromV1(competitionV1);
      boolean isFollowed = entitySuggestionHelper.competitionIsFollowed(competition.getUuid());
      competition.setFollowing(isFollowed);
      addSuggestionToRelatedTagAdapter(competition, R.id.view_type_competition);
    }
    // Add Team as a Related Tag
    for (TeamV1 teamV1 : article.getTeamList()) {
      Team team = TeamUtil.parseFromLegacy(teamV1);
      boolean isFollowed = entitySuggestionHelper.teamIsFollowed(team.getUuid());
      team.setFollowing(isFollowed);
      addSuggestionToRelatedTagAdapter(team, R.id.view_type_team);
    }
    // Add Player as a Related Tag
    for (PlayerV1 playerV1 : article.getPlayerList()) {
      Player player = PlayerUtil.parseFromV1(playerV1);
      boolean isFollowed = entitySuggestionHelper.playerIsFollowed(player.getUuid());
      player.setFollowing(isFollowed);
      addSuggestionToRelatedTagAdapter(player, R.id.view_type_player);
    }

    view.toggleRelatedTagVisibility(true);
    view.updateRelatedTagItems();
  }

  @Override
  public void onViewDetach() {
    //Do nothing
  }
}
