/*
 * Presents one team's screen as two lists, an article feed and a list of matches, each filled
 * through an adapter that the view attaches and detaches. Attaching an adapter either replays the
 * items saved at the last detach or starts a load through the article or match interactor.
 * Detaching saves the adapter's items, cancels that interactor's pending calls and drops the
 * adapter, so callbacks that arrive later return early. Feed loads are paged by feedPage, starting
 * at 0 after a reload, while matches are always loaded whole. Appreciating an article toggles its
 * count and liked flag in place, records the change locally and remotely, and tells the view which
 * row changed.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.ArticleInteractor;
import com.vellabex.vellabex.interactor.MatchInteractor;
import com.vellabex.vellabex.interactor.impl.ArticleInteractorImpl;
import com.vellabex.vellabex.interactor.impl.MatchInteractorImpl;
import com.vellabex.vellabex.presenter.TeamPresenter;
import com.vellabex.vellabex.util.ArticleUtil;
import com.vellabex.vellabex.util.MatchUtil;
import com.vellabex.vellabex.view.mvpview.TeamView;

import java.util.ArrayList;
import java.util.List;

public class TeamPresenterImpl extends JuanPresenterImpl implements TeamPresenter {

    private Team team;
    private TeamView view;
    private JuanAdapterV2.AdapterModel feedAdapter;
    private JuanAdapterV2.AdapterModel matchAdapter;
    private ArticleInteractor articleInteractor;
    private MatchInteractor matchInteractor;
    /**
     * Last feed page requested; -1 means none yet, so the next load increments it to page 0.
     */
    private int feedPage;
    /**
     * Items taken from the adapters at detach, replayed into a newly attached adapter instead of
     * loading again.
     */
    private List<JuanAdapter.RecyclerItem> backupFeedItemList;
    private List<JuanAdapter.RecyclerItem> backupMatchItemList;

    public TeamPresenterImpl(Context context, TeamView view, Team team) {
        super(context);
        this.view = view;
        this.team = team;
        feedPage = -1;
        articleInteractor = new ArticleInteractorImpl(context);
        matchInteractor = new MatchInteractorImpl(context);
        backupFeedItemList = new ArrayList<>();
        backupMatchItemList = new ArrayList<>();
    }

    @Override
    public Team getTeam() {
        return team;
    }

    @Override
    public void attachFeedAdapter(JuanAdapterV2.AdapterModel feedAdapter) {
        this.feedAdapter = feedAdapter;
        // Restored items skip the network; an empty backup, as on the first attach, triggers a
        // full reload.
        if (backupFeedItemList.size() > 0) {
            feedAdapter.addItems(backupFeedItemList);
            view.refreshFeedItems();
        } else {
            loadFeedItems(true);
        }
    }

    @Override
    public void attachMatchAdapter(JuanAdapterV2.AdapterModel matchAdapter) {
        this.matchAdapter = matchAdapter;
        if (backupMatchItemList.size() > 0) {
            matchAdapter.addItems(backupMatchItemList);
            // The index of the last active match lets the view position the restored list, the
            // same way as after a fresh load.
            int lastIndex = getLastActiveMatchIndexFromAdapter();
            view.updateMatchItems(lastIndex);
        } else {
            loadMatchItems();
        }
    }

    @Override
    public void detachFeedAdapter() {
        // Runs before feedAdapter is set to null; the null then makes any callback still in flight
        // return without touching the view.
        backupFeedItemList = feedAdapter.getAllItems();
        articleInteractor.cancelAllCalls();
        feedAdapter = null;
    }

    @Override
    public void detachMatchAdapter() {
        backupMatchItemList = matchAdapter.getAllItems();
        matchInteractor.cancelAllCalls();
        matchAdapter = null;
    }

    /**
     * With reload true the feed is cleared and page 0 is fetched; otherwise the next page is
     * appended. For example, a reload followed by two plain calls requests pages 0, 1 and 2.
     */
    @Override
    public void loadFeedItems(final boolean reload) {
        if (reload) {
            feedPage = -1;
            backupFeedItemList.clear();
            feedAdapter.removeAllItems();
        }
        feedPage++;
        articleInteractor.getListByTeam(team.getUuid(), Constant.LIST_SIZE, feedPage, new ArticleInteractor.ArticleListReceiver() {
            @Override
            public void onFailure(String error) {
                Log.e(getTag(), "loadFeedItems.onFailure: " + error);
                // The adapter was detached while the call ran, so there is nothing to update.
                if (feedAdapter == null) return;
                // A failed reload leaves an empty-message row; a failed later page only tells the
                // view that zero items were added.
                if (reload) {
                    addEmptyMessageItemToAdapter(R.id.view_type_article, feedAdapter);
                    view.refreshFeedItems();
                } else {
                    view.refreshFeedItems(0);
                }
            }

            @Override
            public void onResponse(ArticleListWrapper response) {
                if (feedAdapter == null) return;
                int count = 0;
                // A missing response, list or article list counts the same as an empty page.
                if (response == null || response.getList() == null || response.getList().getArticles() == null || response.getList().getArticles().size() <= 0) {
                    if (reload) {
                        addEmptyMessageItemToAdapter(R.id.view_type_article, feedAdapter);
                        count = 1;
                    }
                } else {
                    ArticleUtil.addArticleListToAdapter(response.getList().getArticles(), feedAdapter);
                    count = response.getList().getArticles().size();
                }
                // A reload refreshes the whole list; an appended page passes how many articles
                // were added, 0 when the page was empty.
                if (reload) {
                    view.refreshFeedItems();
                } else {
                    view.refreshFeedItems(count);
                }
            }
        });
    }

    @Override
    public void loadMatchItems() {
        // Matches are not paged, so every load starts from an empty adapter; the match adapter
        // must be attached first.
        matchAdapter.removeAllItems();
        matchInteractor.getListByTeam(team.getUuid(), new JuanInteractor.EntityListReceiver<Match>() {
            @Override
            public void onFailure(String error) {
                Log.e(getTag(), "loadMatchItems.onFailure: " + error);
                if (matchAdapter == null) return;
                addEmptyMessageItemToAdapter(R.id.view_type_match, matchAdapter);
                // -1 tells the view there is no active match to point at.
                view.updateMatchItems(-1);
            }

            @Override
            public void onResponse(EntityListWrapper<Match> response) {
                if (matchAdapter == null) return;
                int lastIndex = -1;
                // A non-success status and an empty list both end with the empty-message row.
                if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && response.getData().size() > 0) {
                    // Matches are added in date order, so the index found next is a position in
                    // that order.
                    MatchUtil.addListSortedByDateToAdapter(response.getData(), matchAdapter);
                    lastIndex = getLastActiveMatchIndexFromAdapter();
                } else {
                    addEmptyMessageItemToAdapter(R.id.view_type_match, matchAdapter);
                }
                view.updateMatchItems(lastIndex);
            }
        });
    }

    @Override
    public void handleArticleAppreciation(int position) {
        // Both the item count and the payload type are checked, so an out-of-range position or an
        // empty-message row does nothing.
        if (feedAdapter.countItems() > position && feedAdapter.getItem(position).getPayload() instanceof Article) {
            Article article = (Article) feedAdapter.getItem(position).getPayload();
            int appreciations = article.getAppreciations();
            // Toggles the appreciation: an article already appreciated is unappreciated. For
            // example, a liked article showing 12 becomes 11 and not liked; an unliked one showing
            // 12 becomes 13 and liked.
            if (articleInteractor.alreadyAppreciate(article.getUuid())) {
                ((Article) feedAdapter.getItem(position).getPayload()).setAppreciations(appreciations - 1);
                ((Article) feedAdapter.getItem(position).getPayload()).setLiked(false);
                // The local record and the remote service are both updated, and the view is told
                // the row changed after either branch.
                articleInteractor.unappreciateLocal(article.getUuid());
                articleInteractor.unappreciateRemote(article.getUuid(), article.getPermalink());
            } else {
                ((Article) feedAdapter.getItem(position).getPayload()).setAppreciations(appreciations + 1);
                ((Article) feedAdapter.getItem(position).getPayload()).setLiked(true);
                articleInteractor.appreciateLocal(article.getUuid());
                articleInteractor.appreciateRemote(article.getUuid(), article.getPermalink());
            }
            view.updateArticleAppreciations(position);
        }
    }

    @Override
    public void onViewDetach() {
        // Only pending article calls are cancelled here; match calls are cancelled by
        // detachMatchAdapter.
        articleInteractor.cancelAllCalls();
    }

    /**
     * Adds one row of the empty view type whose payload is a message picked by list type: the
     * team-articles text for articles, the team-matches text for matches, and the general empty
     * text for any other type.
     */
    private void addEmptyMessageItemToAdapter(final int type, JuanAdapterV2.AdapterModel adapter) {
        int resId = type == R.id.view_type_article ? R.string.empty_list_team_articles : type == R.id.view_type_match ? R.string.empty_list_team_matches : R.string.empty_list;
        final String message = context.getString(resId);
        final JuanAdapter.RecyclerItem emptyItem = new JuanAdapter.RecyclerItem() {
            @Override
            public String getPayload() {
                return message;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_empty;
            }
        };
        adapter.addItem(emptyItem);
    }

    /**
     * Returns the adapter position of the first match flagged as last active, counting every row
     * including non-match rows, or -1 when there is none or no adapter is attached.
     */
    private int getLastActiveMatchIndexFromAdapter() {
        int i = 0;
        if (matchAdapter != null) {
            for (JuanAdapter.RecyclerItem matchItem : matchAdapter.getAllItems()) {
                if (matchItem.getViewType() == R.id.view_type_match && ((Match) matchItem.getPayload()).isLastActive()) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Tag used for this presenter's log lines.
     */
    public String getTag() {
        return "TeamPresenter";
    }
}
