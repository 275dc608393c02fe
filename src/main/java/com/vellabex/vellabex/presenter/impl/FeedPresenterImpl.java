/*
 * Builds the home feed from recent articles, with competition, player and team suggestion
 * containers placed between them, plus recommended and storytelling containers on the first page.
 * loadItems raises one loading flag per source and fires the interactor requests. Each receiver
 * stores its result in a field list, lowers its flag and calls tryUpdateItems. That method goes on
 * only once every flag is down, then writes items into the attached adapter and asks the view to
 * refresh. attachAdapter must be called before any response arrives, since tryUpdateItems and
 * onLikeClicked use the adapter directly. Like and follow actions check connectivity first and
 * report an error through the view when offline.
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
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.HomeWrapper;
import com.vellabex.vellabex.data.pojo.Recommended;
import com.vellabex.vellabex.interactor.ArticleInteractor;
import com.vellabex.vellabex.interactor.CompetitionInteractor;
import com.vellabex.vellabex.interactor.HomeInteractor;
import com.vellabex.vellabex.interactor.PlayerInteractor;
import com.vellabex.vellabex.interactor.TeamInteractor;
import com.vellabex.vellabex.interactor.impl.ArticleInteractorImpl;
import com.vellabex.vellabex.interactor.impl.CompetitionInteractorImpl;
import com.vellabex.vellabex.interactor.impl.HomeInteractorImpl;
import com.vellabex.vellabex.interactor.impl.PlayerInteractorImpl;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;
import com.vellabex.vellabex.presenter.FeedPresenter;
import com.vellabex.vellabex.util.ArticleContentUtil;
import com.vellabex.vellabex.util.EntitySuggestionHelper;
import com.vellabex.vellabex.view.mvpview.NavFeedView;

import java.util.ArrayList;
import java.util.List;

public class FeedPresenterImpl extends JuanPresenterImpl implements FeedPresenter {

    public static final String TAG = "FeedPresenter";

    private NavFeedView view;
    private ArticleInteractor articleInteractor;
    private CompetitionInteractor competitionInteractor;
    private HomeInteractorImpl homeInteractor;
    private PlayerInteractor playerInteractor;
    private EntitySuggestionHelper entitySuggestionHelper;
    private TeamInteractor teamInteractor;

    private JuanAdapterV2.AdapterModel adapter;
    private boolean loadingCompetitionList = false;
    private boolean loadingPlayerList = false;
    private boolean loadingRecentArticleList = false;
    private boolean loadingRecommendedList = false;
    private boolean loadingStorytellingArticleList = false;
    private boolean loadingTeamList = false;
    /**
     * Zero-based page of recent articles last requested; it is -1 before the first load and after
     * a reload, so the following increment lands on 0.
     */
    private int page = -1;
    /**
     * Set by every loadItems call; when true, tryUpdateItems empties the adapter before adding the
     * new page.
     */
    private boolean reloaded;
    /**
     * Total article count reported by the last recent-article response that had articles; used
     * with page to tell whether more pages exist.
     */
    private int remoteArticleCount = 0;
    /**
     * Holds only the current page's recent articles; it is cleared at the start of each load and
     * again once they are placed in the adapter.
     */
    private List<Article> lastRecentArticleList = new ArrayList<>();
    private List<Recommended> recommendedList = new ArrayList<>();
    private List<Article> lastStorytellingArticleList = new ArrayList<>();
    private List<Competition> competitionList = new ArrayList<>();
    private List<Player> playerList = new ArrayList<>();
    private List<Team> teamList = new ArrayList<>();
    private List<JuanAdapter.RecyclerItem> itemList = new ArrayList<>();

    public FeedPresenterImpl(Context context, NavFeedView view) {
        super(context);
        this.view = view;
        articleInteractor = new ArticleInteractorImpl(context);
        competitionInteractor = new CompetitionInteractorImpl(context);
        homeInteractor = new HomeInteractorImpl(context);
        playerInteractor = new PlayerInteractorImpl(context);
        teamInteractor = new TeamInteractorImpl(context);
        entitySuggestionHelper = new EntitySuggestionHelper(context);
    }

    /**
     * True while the pages fetched so far, (page+1) times RECENT_ARTICLE_LIMIT articles, fall
     * short of remoteArticleCount. If the limit were 10, after page 2 (30 articles) a count of 35
     * gives true and a count of 30 gives false.
     */
    @Override
    public boolean thereIsMoreRemoteArticles() {
        return (page+1) * Constant.RECENT_ARTICLE_LIMIT < remoteArticleCount;
    }

    @Override
    public void attachAdapter(JuanAdapterV2.AdapterModel adapter) {
        this.adapter = adapter;
    }

    /**
     * Four of the six loading flags are raised on every call. The recommended and storytelling
     * flags are raised, and their requests sent, only on reload, so a plain next-page load waits
     * for the recent articles and the three suggestion lists alone. A reload sets page to -1 and
     * clears the accumulated suggestion lists, so the increment below brings page to 0.
     */
    @Override
    public void loadItems(boolean reloaded) {
        lastRecentArticleList.clear();
        this.reloaded = reloaded;

        loadingCompetitionList = true;
        loadingPlayerList = true;
        loadingRecentArticleList = true;
        loadingTeamList = true;

        if(reloaded) {
            page = -1;
            lastStorytellingArticleList.clear();
            competitionList.clear();
            playerList.clear();
            teamList.clear();
            loadingRecommendedList = true;
            homeInteractor.getHome(homeReceiver);
            loadingStorytellingArticleList = true;
            articleInteractor.getStorytellingList(storytellingArticleListReceiver);
        }

        ++page;

        // Page 0 is read through the cached recent list; later pages request RECENT_ARTICLE_LIMIT
        // articles at that page index.
        if(page == 0) {
            articleInteractor.getRecentListCached(recentArticleListReceiver);
        }
        else
            articleInteractor.getRecentList(Constant.RECENT_ARTICLE_LIMIT, page, recentArticleListReceiver);

        // Suggestion lists grow across pages and start again on reload; the container code reads
        // five entries per page starting at page*5.
        competitionInteractor.listSuggestions(page, competitionReceiver);
        playerInteractor.listSuggestions(page, playerReceiver);
        teamInteractor.listSuggestions(page, teamReceiver);
    }

    @Override
    public void onViewDetach() {

    }

    /**
     * Toggles the like on the article at the adapter position. alreadyAppreciate decides the
     * direction: the payload's count is stepped down or up, its liked flag is set to match, and
     * both the local and the remote records are updated before the view redraws that position.
     * Offline, nothing changes and an error is shown.
     */
    @Override
    public void onLikeClicked(int position) {
        if (isConnected()) {
            Article article = (Article) adapter.getItem(position).getPayload();
            int appreciations = article.getAppreciations();
            boolean appreciated = articleInteractor.alreadyAppreciate(article.getUuid());
            if(appreciated) {
                ((Article) adapter.getItem(position).getPayload()).setAppreciations(--appreciations);
                ((Article) adapter.getItem(position).getPayload()).setLiked(false);
                articleInteractor.unappreciateLocal(article.getUuid());
                articleInteractor.unappreciateRemote(article.getUuid(), article.getPermalink());
            } else {
                ((Article) adapter.getItem(position).getPayload()).setAppreciations(++appreciations);
                ((Article) adapter.getItem(position).getPayload()).setLiked(true);
                articleInteractor.appreciateLocal(article.getUuid());
                articleInteractor.appreciateRemote(article.getUuid(), article.getPermalink());
            }
            view.updateLikeCount(position);
        } else {
            view.showError(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Hands the competition's uuid to EntitySuggestionHelper only when connected; the player and
     * team variants below follow the same pattern.
     */
    @Override
    public void followCompetition(Competition competition) {
        if (isConnected()) {
            String uuid = competition.getUuid();
            entitySuggestionHelper.manageCompetition(uuid);
        } else
            view.showError(context.getString(R.string.no_internet_connection));
    }

    @Override
    public void followPlayer(Player player) {
        if (isConnected()) {
            String uuid = player.getUuid();
            entitySuggestionHelper.managePlayer(uuid);
        } else
            view.showError(context.getString(R.string.no_internet_connection));
    }

    @Override
    public void followTeam(Team team) {
        if (isConnected()) {
            String uuid = team.getUuid();
            entitySuggestionHelper.manageTeam(uuid);
        } else
            view.showError(context.getString(R.string.no_internet_connection));
    }

    /**
     * Appends only on a success status and otherwise leaves the list as it is. In every case,
     * failure included, it lowers its flag so that tryUpdateItems is not blocked; the team and
     * competition receivers behave the same way.
     */
    private JuanInteractor.EntityListReceiver<Player> playerReceiver = new JuanInteractor.EntityListReceiver<Player>() {
        @Override
        public void onFailure(String error) {
            loadingPlayerList = false;
            Log.e(TAG, "playerReceiver.onFailure: " + error);
            tryUpdateItems();
        }

        @Override
        public void onResponse(EntityListWrapper<Player> wrapper) {
            if(wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS)
                playerList.addAll(wrapper.getData());
            loadingPlayerList = false;
            tryUpdateItems();
        }
    };

    private JuanInteractor.EntityListReceiver<Team> teamReceiver = new JuanInteractor.EntityListReceiver<Team>() {
        @Override
        public void onFailure(String error) {
            loadingTeamList = false;
            tryUpdateItems();
        }

        @Override
        public void onResponse(EntityListWrapper<Team> wrapper) {
            if(wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS)
                teamList.addAll(wrapper.getData());
            loadingTeamList = false;
            tryUpdateItems();
        }
    };

    /**
     * Rebuilds recommendedList from the top section of the home response, checking each level for
     * null, so a partial response leaves the list empty; a failure also empties it.
     */
    private HomeInteractor.HomeReceiver homeReceiver = new HomeInteractor.HomeReceiver() {
        @Override
        public void onFailure(String error) {
            Log.e(TAG, "HomeReceiver.onFailure: " + error);
            loadingRecommendedList = false;
            recommendedList.clear();

            tryUpdateItems();
        }

        @Override
        public void onResponse(HomeWrapper wrapper) {
            recommendedList.clear();

            if(wrapper != null &&
                    wrapper.getHome() != null &&
                    wrapper.getHome().getContent() != null &&
                    wrapper.getHome().getContent().getTop() != null &&
                    wrapper.getHome().getContent().getTop().getArticleRecommendedList().size() > 0)
                recommendedList.addAll(wrapper.getHome().getContent().getTop().getArticleRecommendedList());

            loadingRecommendedList = false;
            tryUpdateItems();
        }
    };

    /**
     * Replaces the storytelling list reference with the response's articles when both levels are
     * present; otherwise the earlier list, already cleared by loadItems or tryUpdateItems, stays.
     */
    private ArticleInteractor.ArticleListReceiver storytellingArticleListReceiver = new ArticleInteractor.ArticleListReceiver() {
        @Override
        public void onFailure(String error) {
            Log.e(TAG, "storytellingArticleListReceiver.onFailure: " + error);
            loadingStorytellingArticleList = false;
            tryUpdateItems();
        }

        @Override
        public void onResponse(ArticleListWrapper wrapper) {
            loadingStorytellingArticleList = false;
            if(wrapper.getList() != null && wrapper.getList().getArticles() != null)
                lastStorytellingArticleList = wrapper.getList().getArticles();
            tryUpdateItems();
        }
    };

    private ArticleInteractor.ArticleListReceiver recentArticleListReceiver = new ArticleInteractor.ArticleListReceiver() {
        @Override
        public void onFailure(String error) {
            Log.e(TAG, "recentArticleListReceiver.onFailure: " + error);
            loadingRecentArticleList = false;
            tryUpdateItems();
        }

        // remoteArticleCount changes only when the page has articles, so an empty or missing list
        // keeps the previous count.
        @Override
        public void onResponse(ArticleListWrapper wrapper) {
            loadingRecentArticleList = false;

            lastRecentArticleList.clear();

            if( wrapper != null &&
                    wrapper.getList() != null &&
                    wrapper.getList().getArticles() != null&&
                    wrapper.getList().getArticles().size() > 0) {
                lastRecentArticleList.addAll(wrapper.getList().getArticles());
                remoteArticleCount = wrapper.getList().getCount();
            }

            tryUpdateItems();
        }
    };

    private JuanInteractor.EntityListReceiver<Competition> competitionReceiver = new JuanInteractor.EntityListReceiver<Competition>() {
        @Override
        public void onFailure(String error) {
            Log.e(TAG, "competitionReceiver.onFailure: " + error);
            loadingCompetitionList = false;
            tryUpdateItems();
        }

        @Override
        public void onResponse(EntityListWrapper<Competition> wrapper) {
            if(wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS)
                competitionList.addAll(wrapper.getData());
            loadingCompetitionList = false;
            tryUpdateItems();
        }
    };

    /**
     * Runs after every response but returns until the last outstanding request has answered, so
     * the adapter is written once per load. Afterwards the staging lists for recent, recommended
     * and storytelling articles are cleared so that a later page does not add them again. The
     * suggestion lists are kept because later pages slice into them.
     */
    private void tryUpdateItems() {
        if( loadingRecentArticleList ||
            loadingCompetitionList ||
            loadingPlayerList ||
            loadingTeamList ||
            loadingStorytellingArticleList ||
            loadingRecommendedList)
            return;

        if(reloaded) adapter.removeAllItems();

        addItemsToAdapter();

        lastRecentArticleList.clear();
        recommendedList.clear();
        lastStorytellingArticleList.clear();

        view.refreshItems();
    }

    /**
     * Recommended and storytelling containers open the feed only on page 0. Each recent article
     * becomes an item whose view type comes from its media items.
     */
    private void addItemsToAdapter() {

        if(page == 0) {
            addRecommendedContainerToAdapter();
            addStorytellingContainerToAdapter();
        }

        // Counting articles from 1, every 24th gets a competition container, any other 16th a
        // player container and any remaining 8th a team container. So articles 8, 16, 24, 32, 40
        // and 48 get team, player, competition, player, team and competition.
        for(int i=0; i<lastRecentArticleList.size(); ++i) {
            Article article = lastRecentArticleList.get(i);

            adapter.addItem(new JuanAdapter.RecyclerItem() {
                @Override
                public int getViewType() {
                    return ArticleContentUtil.getArticleViewTypeByMediaItems(article.getArticleContent().getMediaItemList());
                }

                @Override
                public Article getPayload() {
                    return article;
                }
            });

            // Interleave suggestion containers between articles
            if( (i+1) % 24 == 0 || i == itemList.size()-1) addCompetitionContainerToAdapter(page);
            else if( (i+1) % 16 == 0) addPlayerContainerToAdapter(page);
            else if( (i+1) % 8 == 0) addTeamContainerToAdapter(page);
        }
    }

    /**
     * Caps a container slice at SUGGESTIONS_LIMIT entries past start, or at end if fewer remain.
     * With a limit of 5 and start 5, an end of 12 gives 10 and an end of 8 gives 8.
     */
    private int getEndIndex(int start, int end) {
        return start + Constant.SUGGESTIONS_LIMIT <=  end ? start + Constant.SUGGESTIONS_LIMIT : end;
    }

    /**
     * Adds at most one slice of playerList for the current page, and skips it when the list has no
     * entries at or beyond page times SUGGESTIONS_LIMIT. The bounds are fixed when the item is
     * built, while the sub-list is taken each time the payload is read. When itemList's size is
     * even, the container is inserted at the index of the adapter's last item, the article just
     * added, instead of after it.
     */
    private void addPlayerContainerToAdapter(int page) {
        int start = page * Constant.SUGGESTIONS_LIMIT;
        int end = playerList.size();

        if(end <= start) return;

        JuanAdapter.RecyclerItem item = new JuanAdapter.RecyclerItem() {
            @Override
            public Object getPayload() {
                return playerList.subList(start, getEndIndex(start, end));
            }

            @Override
            public int getViewType() {
                return R.id.view_type_container_suggested_players;
            }
        };

        if(itemList.size() % 2 == 0)
            adapter.addItem(adapter.countItems()-1, item);
        else
            adapter.addItem(item);
    }

    /**
     * Same slicing and placement as the player container, over teamList.
     */
    private void addTeamContainerToAdapter(int page) {
        int start = page * Constant.SUGGESTIONS_LIMIT;
        int end = teamList.size();

        if(end <= start) return;

        JuanAdapter.RecyclerItem item = new JuanAdapter.RecyclerItem() {
            @Override
            public Object getPayload() {
                return teamList.subList(start, getEndIndex(start, end));
            }

            @Override
            public int getViewType() {
                return R.id.view_type_container_suggested_teams;
            }
        };

        if(itemList.size() % 2 == 0)
            adapter.addItem(adapter.countItems()-1, item);
        else
            adapter.addItem(item);
    }


    /**
     * Same slicing and placement as the player container, over competitionList. On page 0 with 3
     * competitions and a limit of 5, end 3 is below 5, so the sub-list runs from 0 to 3 and holds
     * all three entries.
     */
    private void addCompetitionContainerToAdapter(int page) {
        int start = page * Constant.SUGGESTIONS_LIMIT;
        int end = competitionList.size();

        if(end <= start) return;

        JuanAdapter.RecyclerItem item = new JuanAdapter.RecyclerItem() {
            @Override
            public Object getPayload() {
                return competitionList.subList(start, getEndIndex(start, end));
            }
            @Override
            public int getViewType() {
                return R.id.view_type_container_suggested_competitions;
            }
        };

        if(itemList.size() % 2 == 0)
            adapter.addItem(adapter.countItems()-1, item);
        else
            adapter.addItem(item);
    }

    /**
     * Copies the staging list into the item because tryUpdateItems clears
     * lastStorytellingArticleList right after the adapter is filled; nothing is added when the
     * list is empty.
     */
    private void addStorytellingContainerToAdapter() {
        if(lastStorytellingArticleList.size() > 0) {
            List<Article> storytellingArticleList = new ArrayList<>(lastStorytellingArticleList);

            adapter.addItem(new JuanAdapter.RecyclerItem() {
                @Override
                public Object getPayload() {
                    return storytellingArticleList;
                }

                @Override
                public int getViewType() {
                    return R.id.view_type_container_somos_futbol;
                }
            });
        }
    }

    /**
     * Same copy-then-add as the storytelling container, for recommendedList, which tryUpdateItems
     * also clears.
     */
    private void addRecommendedContainerToAdapter() {
        if(recommendedList.size() > 0) {
            List<Recommended> recommendedArticleList = new ArrayList<>(recommendedList);

            adapter.addItem(new JuanAdapter.RecyclerItem() {
                @Override
                public Object getPayload() {
                    return recommendedArticleList;
                }

                @Override
                public int getViewType() {
                    return R.id.view_type_container_recommended;
                }
            });
        }
    }
}
