/*
 * Backs a competition screen by loading a paged article feed, the competition's last active
 * season, its matchdays with their matches, and per-season team and scorer tables, then turning
 * each result into lists of RecyclerItems that the view reads through the getters. Season loading
 * gates the matchday and table loaders through fetchingSeason: until the season call answers they
 * return silently, and a successful answer starts all of them with forceRefresh set. Feed rows
 * live in an attached adapter and are copied to a backup list on detach, so reattaching shows them
 * again without a request. Each list builder turns an empty input list into one empty-message
 * item, and every network callback stores its result before telling the view to refresh the
 * matching tab.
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
import com.vellabex.vellabex.data.domain.wikibol.Group;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.domain.wikibol.Matchday;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Season;
import com.vellabex.vellabex.data.domain.wikibol.TeamStats;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.interactor.ArticleInteractor;
import com.vellabex.vellabex.interactor.GroupInteractor;
import com.vellabex.vellabex.interactor.MatchInteractor;
import com.vellabex.vellabex.interactor.MatchdayInteractor;
import com.vellabex.vellabex.interactor.PlayerInteractor;
import com.vellabex.vellabex.interactor.SeasonInteractor;
import com.vellabex.vellabex.interactor.TeamStatsInteractor;
import com.vellabex.vellabex.interactor.impl.ArticleInteractorImpl;
import com.vellabex.vellabex.interactor.impl.GroupInteractorImpl;
import com.vellabex.vellabex.interactor.impl.MatchInteractorImpl;
import com.vellabex.vellabex.interactor.impl.MatchdayInteractorImpl;
import com.vellabex.vellabex.interactor.impl.PlayerInteractorImpl;
import com.vellabex.vellabex.interactor.impl.SeasonInteractorImpl;
import com.vellabex.vellabex.interactor.impl.TeamStatsInteractorImpl;
import com.vellabex.vellabex.presenter.CompetitionPresenter;
import com.vellabex.vellabex.util.ArticleContentUtil;
import com.vellabex.vellabex.util.DateUtil;
import com.vellabex.vellabex.view.mvpview.CompetitionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the loaded data for one competition between view refreshes, so callbacks only replace
 * fields and the view pulls the current lists back through the getters.
 */
public class CompetitionPresenterImpl extends JuanPresenterImpl implements CompetitionPresenter {

    public static final String TAG = "CompetitionPresenter";

    private Competition competition;
    private CompetitionView competitionView;

    /**
     * Index of the last requested feed page; -1 means no page yet, so the increment in
     * loadFeedItems makes the first request page 0.
     */
    private int feedPage;

    // Season is needed for fetchers
    private boolean fetchingSeason = true;
    /**
     * Stays null until loadLastActiveSeason gets a success status; table loaders that see null
     * skip the request and just refresh the view with the lists they already hold. fetchingSeason
     * starts true so loaders called before the season answer return without doing anything.
     */
    private Season season;

    // Feed data
    private JuanAdapterV2.AdapterModel feedAdapter;
    /**
     * Snapshot of the adapter's items taken in detachFeedAdapter; attachFeedAdapter restores it
     * when non-empty, and a clearing loadFeedItems empties it.
     */
    private List<JuanAdapter.RecyclerItem> backUpFeedItemList;

    // Matches
    private Map<Integer, List<JuanAdapter.RecyclerItem>> matchListByTab;
    /**
     * Position in this list is the matchday tab position, and matchListByTab caches built match
     * rows under the same positions, filled one tab at a time by loadMatchTable.
     */
    private List<Matchday> matchdayList;

    // Stats
    private List<JuanAdapter.RecyclerItem> playerScorerList;
    /**
     * Each stats list is replaced as a whole on a success response; on failure or a non-success
     * status the previous list stays and the view is refreshed with it.
     */
    private List<JuanAdapter.RecyclerItem> teamDefensiveList;
    private List<JuanAdapter.RecyclerItem> teamGeneralList;
    private List<JuanAdapter.RecyclerItem> teamOffensiveList;

    // Interactors
    private ArticleInteractor articleInteractor;
    private GroupInteractor groupInteractor;
    private MatchInteractor matchInteractor;
    private MatchdayInteractor matchdayInteractor;
    private PlayerInteractor playerInteractor;
    private SeasonInteractor seasonInteractor;
    private TeamStatsInteractor teamStatsInteractor;

    /**
     * Seeds every stats list through its builder with empty input, so before any load each getter
     * returns a one-item empty-message list. The adapter is not attached here; attachFeedAdapter
     * must run before a clearing loadFeedItems, which calls into it.
     */
    public CompetitionPresenterImpl(Competition competition, CompetitionView view, Context context) {
        super(context);

        // App dependencies go first
        this.competition = competition;
        this.competitionView = view;

        this.feedPage = -1;

        // Interactors second
        articleInteractor = new ArticleInteractorImpl(context);
        groupInteractor = new GroupInteractorImpl(context);
        matchInteractor = new MatchInteractorImpl(context);
        matchdayInteractor = new MatchdayInteractorImpl(context);
        playerInteractor = new PlayerInteractorImpl(context);
        seasonInteractor = new SeasonInteractorImpl(context);
        teamStatsInteractor = new TeamStatsInteractorImpl(context);

        // Internal catalogs third
        matchListByTab = new HashMap<>();

        // Data fourth (set with empty data as default)
        backUpFeedItemList = new ArrayList<>();
        matchdayList = new ArrayList<>();
        // Building from an empty list yields the empty-message item for the scorer view type, not
        // an empty list.
        playerScorerList = buildPlayerList(new ArrayList<Player>());
        teamDefensiveList = buildTeamStatsList(new ArrayList<TeamStats>(), R.id.view_type_stats_defensive);
        teamGeneralList = buildTeamStatsList(new ArrayList<TeamStats>(), R.id.view_type_stats_general);
        teamOffensiveList = buildTeamStatsList(new ArrayList<TeamStats>(), R.id.view_type_stats_offensive);
    }

    @Override
    public Competition getCompetition() {
        return competition;
    }

    @Override
    public Season getSeason() {
        return season;
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getMatchList(int tabPosition) {
        // Returns the cached rows for a loaded tab; an unknown tab gets a freshly built one-item
        // empty-message list that is not stored, so a later loadMatchTable still fetches it.
        if (matchListByTab.containsKey(tabPosition)) {
            return matchListByTab.get(tabPosition);
        }

        Log.w(TAG, "getMatchList: tabPosition does not  exists " + tabPosition );
        return buildMatchList(new ArrayList<Match>());
    }

    @Override
    public List<Matchday> getMatchdayList() {
        return matchdayList;
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getPlayerScorerList() {
        return playerScorerList;
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getTeamDefensiveList() {
        return teamDefensiveList;
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getTeamGeneralList() {
        return teamGeneralList;
    }

    @Override
    public List<JuanAdapter.RecyclerItem> getTeamOffensiveList() {
        return teamOffensiveList;
    }

    @Override
    public void attachFeedAdapter(JuanAdapterV2.AdapterModel feedAdapter) {
        // Keeps the adapter so loadFeedItems and handleArticleAppreciation can write into it.
        this.feedAdapter = feedAdapter;

        // Try ta load all items from backup if possible
        if (backUpFeedItemList.size() > 0) {
            this.feedAdapter.addItems(backUpFeedItemList);
            competitionView.refreshFeedItems();
        } else {
            loadFeedItems(true);
        }
    }

    @Override
    public void detachFeedAdapter() {
        // Save data to backup list
        backUpFeedItemList = feedAdapter.getAllItems();

        // Stop all calls
        articleInteractor.cancelAllCalls();

        // Detach feedAdapter
        feedAdapter = null;
    }

    @Override
    public void handleArticleAppreciation(int adapterPosition) {

        // Skips when no adapter is attached, when the position is at or past the item count, or
        // when the row is not an article, such as the empty-message row.
        if (feedAdapter == null ||
                feedAdapter.countItems() <= adapterPosition ||
                !(feedAdapter.getItem(adapterPosition).getPayload() instanceof Article) ) {
            return;
        }

        Article article = (Article) feedAdapter.getItem(adapterPosition).getPayload();
        // The count is read once before toggling, so the new value is this count plus or minus
        // one; for example 5 becomes 4 when the article was already appreciated and 6 when it was
        // not.
        int appreciations = article.getAppreciations();

        // The locally stored appreciation decides the direction, and both the local and the remote
        // store get the same change so they stay in step with the row just edited.
        if (articleInteractor.alreadyAppreciate(article.getUuid())) {
            // Update feedAdapter
            ((Article) feedAdapter.getItem(adapterPosition).getPayload()).setAppreciations(appreciations - 1);
            ((Article) feedAdapter.getItem(adapterPosition).getPayload()).setLiked(false);

            // Remove values from local and remote data sources
            articleInteractor.unappreciateLocal(article.getUuid());
            articleInteractor.unappreciateRemote(article.getUuid(), article.getPermalink());

        } else {
            // Update feedAdapter
            ((Article) feedAdapter.getItem(adapterPosition).getPayload()).setAppreciations(appreciations + 1);
            ((Article) feedAdapter.getItem(adapterPosition).getPayload()).setLiked(true);

            // Save values to local and remote data sources
            articleInteractor.appreciateLocal(article.getUuid());
            articleInteractor.appreciateRemote(article.getUuid(), article.getPermalink());
        }

        // Notify to view
        this.competitionView.updateArticleAppreciations(adapterPosition);
    }

    @Override
    public void loadFeedItems(final boolean clear) {
        if (clear) {
            feedPage = -1;
            backUpFeedItemList.clear();
            feedAdapter.removeAllItems();
        }
        feedPage++;

        articleInteractor.getListByCompetition(competition.getUuid(), Constant.LIST_SIZE, feedPage, new ArticleInteractor.ArticleListReceiver() {
            @Override
            public void onFailure(String errorMessage) {
                // The failure path appends an empty-message row and refreshes the whole feed
                // whether or not clear was set.
                Log.e(TAG, "loadFeedItems.onFailure: " + errorMessage);

                if (feedAdapter == null) {
                    // Sanity check: adapter was nullified
                    return;
                }

                // Add empty list
                feedAdapter.addItems(buildEmptyList(R.id.view_type_article));
                competitionView.refreshFeedItems();
            }

            @Override
            public void onResponse(ArticleListWrapper wrapper) {
                if (feedAdapter == null) {
                    // Sanity check: adapter was nullified
                    return;
                }

                // Counts the rows appended so a paging call can tell the view how many are new
                // rather than redrawing everything.
                int itemsAdded = 0;

                // A non-empty page is appended; an empty or missing page adds the empty-message
                // row only on a reload, so paging past the end adds nothing and reports 0.
                if (wrapper != null &&
                        wrapper.getList() != null &&
                        wrapper.getList().getArticles().size() > 0 ) {
                    // Add valid list
                    List<JuanAdapter.RecyclerItem> itemList = buildFeedList(wrapper.getList().getArticles());
                    feedAdapter.addItems(itemList);
                    itemsAdded = itemList.size();

                } else if (clear){
                    // Add empty list when the list is reloaded
                    feedAdapter.addItems(buildEmptyList(R.id.view_type_article));
                    itemsAdded = 1;
                }

                // A reload replaced the whole list, so the full refresh is used; paging uses the
                // count-based refresh.
                if (clear) {
                    competitionView.refreshFeedItems();
                } else {
                    competitionView.refreshFeedItems(itemsAdded);
                }
            }
        });
    }

    @Override
    public void loadLastActiveSeason() {
        // Clears fetchingSeason on both failure and response so later loader calls go ahead. When
        // no season is obtained, every tab is refreshed with the lists it already holds, which are
        // the empty-message lists unless something was loaded earlier.
        seasonInteractor.getLastActiveByCompetitionUuid(competition.getUuid(), new JuanInteractor.EntityReceiver<Season>() {
            @Override
            public void onFailure(String errorMessage) {
                Log.e(TAG, "loadLastActiveSeason.onFailure: " + errorMessage);
                // Update season and view flag
                fetchingSeason = false;

                competitionView.setMatchdayTabs();
                competitionView.updateDefensiveTab();
                competitionView.updateGeneralTab();
                competitionView.updateOffensiveTab();
                competitionView.updateScorerTab();
            }

            @Override
            public void onResponse(EntityWrapper<Season> response) {
                // Update season and view flag
                fetchingSeason = false;

                // Only a success status sets the season; any other status leaves it null, so table
                // loaders called later skip their requests.
                if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    season = response.getData();

                    // These calls run after fetchingSeason is cleared and the season is set. Each
                    // table passes true so it bypasses the cache-only path.
                    loadMatchdayTabs();
                    loadTeamDefensiveTable(true);
                    loadTeamGeneralTable(true);
                    loadTeamOffensiveTable(true);
                    loadPlayerScorerTable(true);
                } else {
                    competitionView.setMatchdayTabs();
                    competitionView.updateDefensiveTab();
                    competitionView.updateGeneralTab();
                    competitionView.updateOffensiveTab();
                    competitionView.updateScorerTab();
                }
            }
        });
    }

    @Override
    public void loadMatchTable(final int tabPosition, boolean forceRefresh) {
        // Tabs at or past the number of loaded matchdays have no matchday to fetch for, so the
        // call is ignored and the view is not refreshed.
        if (matchdayList.size() <= tabPosition) {
            // Sanity check: no matchday for this tab
            return;
        }

        // Without forceRefresh, a tab that already has cached rows is shown again without a
        // request.
        if (forceRefresh == false && matchListByTab.containsKey(tabPosition)) {
            // Hit the cache!
            competitionView.updateMatchItems(tabPosition);
            return;
        }

        String uuid = matchdayList.get(tabPosition).getUuid();
        // Requests up to 400 matches of the matchday from page 0, sorted by scheduled date
        // ascending; buildMatchList adds a date header only where the date changes, so this order
        // keeps each day's matches under one header.
        matchInteractor.getListByMatchDay(uuid, 400, 0,  "date_scheduled+ASC", new JuanInteractor.EntityListReceiver<Match>() {
            @Override
            public void onFailure(String errorMessage) {
                Log.e(TAG, "loadMatchTable.onFailure: " + errorMessage);
                competitionView.updateMatchItems(tabPosition);
            }

            @Override
            public void onResponse(EntityListWrapper<Match> response) {
                // A non-success status stores nothing, so the tab stays uncached and the next call
                // requests it again; the view is still refreshed either way.
                if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    // Get match data
                    matchListByTab.put(tabPosition, buildMatchList(response.getData()));
                }

                // Update view
                competitionView.updateMatchItems(tabPosition);
                return;
            }
        });
    }

    @Override
    public void loadMatchdayTabs() {
        // loadLastActiveSeason calls this again after clearing the flag, so a call made earlier is
        // not lost, only deferred.
        if (fetchingSeason) {
            // Wait until the season is fetched
            return;
        }

        // Fetches up to 40 matchdays for the competition from page 0 with an empty sort string.
        matchdayInteractor.getListByCompetition(competition.getUuid(), 40, 0, "", new JuanInteractor.EntityListReceiver<Matchday>() {
            @Override
            public void onFailure(String errorMessage) {
                // On failure the error is shown and setMatchdayTabs is not called, so tabs keep
                // whatever they last showed.
                competitionView.showError(errorMessage);
            }

            @Override
            public void onResponse(EntityListWrapper<Matchday> response) {
                if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    // A non-success status keeps the previous matchday list, but the view is still
                    // asked to rebuild its tabs from it.
                    matchdayList = response.getData();
                }

                // Call view
                competitionView.setMatchdayTabs();
            }
        });
    }

    @Override
    public void loadPlayerScorerTable(boolean forceRefresh) {
        if (fetchingSeason) {
            // Wait until the season is fetched
            return;
        }

        // Without forceRefresh, or with no season to query, this acts as a cache hit: the view
        // simply redisplays the current scorer list.
        if (forceRefresh == false || season == null) {
            // Catch call and update view
            competitionView.updateScorerTab();
            return;
        }

        playerInteractor.getScorerListBySeason(season.getUuid(), new JuanInteractor.EntityListReceiver<Player>() {
            @Override
            public void onFailure(String errorMessage) {
                Log.e(TAG, "loadPlayerScorerTable.onFailure: " + errorMessage);

                // Update view
                competitionView.updateScorerTab();
            }

            @Override
            public void onResponse(EntityListWrapper<Player> response) {
                // A new list is built only on success, giving a header row followed by one row per
                // player.
                if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    // Get scorer data
                    playerScorerList = buildPlayerList(response.getData());
                }

                // Update view
                competitionView.updateScorerTab();
            }
        });
    }

    @Override
    public void loadTeamDefensiveTable(boolean forceRefresh) {
        // Same gating as the other table loaders: silent while the season is loading, and a view
        // refresh without a request unless forced with a known season.
        if (fetchingSeason) {
            // Wait until the season is fetched
            return;
        }

        if (forceRefresh == false || season == null) {
            // Catch call and update view
            competitionView.updateDefensiveTab();
            return;
        }

        teamStatsInteractor.getDefensiveTableBySeason(season.getUuid(), new JuanInteractor.EntityListReceiver<TeamStats>() {
            @Override
            public void onFailure(String errorMessage) {
                Log.e(TAG, "loadTeamDefensiveTable.onFailure: " + errorMessage);

                // Update view
                competitionView.updateDefensiveTab();
            }

            @Override
            public void onResponse(EntityListWrapper<TeamStats> response) {
                // The display index on each TeamStats is reset from 1 whenever the list is
                // rebuilt.
                if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    // Get defensive stats data
                    teamDefensiveList = buildTeamStatsList(response.getData(), R.id.view_type_stats_defensive);
                }

                // Update view
                competitionView.updateDefensiveTab();
            }
        });
    }

    @Override
    public void loadTeamGeneralTable(boolean forceRefresh) {
        if (fetchingSeason) {
            // Wait until the season is fetched
            return;
        }

        if (forceRefresh == false || season == null) {
            // Catch call and update view
            competitionView.updateGeneralTab();
            return;
        }

        // The general tab has two sources chosen by the competition: a single ranked table, or
        // per-group tables. A competition that is neither makes no request and just refreshes the
        // view with the current list.
        if (competition.isSortedByTable()) {
            teamStatsInteractor.getGeneralTableBySeason(season.getUuid(), new JuanInteractor.EntityListReceiver<TeamStats>() {
                @Override
                public void onFailure(String errorMessage) {
                    Log.e(TAG, "loadTeamGeneralTable.onFailure: " + errorMessage);

                    // Update view
                    competitionView.updateGeneralTab();
                }

                @Override
                public void onResponse(EntityListWrapper<TeamStats> response) {
                    if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                        // Get general stats data
                        teamGeneralList = buildTeamStatsList(response.getData(), R.id.view_type_stats_general);
                    }

                    // Update view
                    competitionView.updateGeneralTab();
                }
            });
        } else if (competition.isSortedByGroups()) {
            // Group stats replace the same teamGeneralList field, so the general tab shows either
            // the table form or the group form depending on the competition.
            groupInteractor.getStatsBySeason(season.getUuid(), new JuanInteractor.EntityListReceiver<Group>() {
                @Override
                public void onFailure(String errorMessage) {
                    Log.e(TAG, "loadTeamGeneralTable.onFailure: " + errorMessage);

                    // Update view
                    competitionView.updateGeneralTab();
                }

                @Override
                public void onResponse(EntityListWrapper<Group> response) {
                    if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                        // Get group stats data
                        teamGeneralList = buildGroupStatsList(response.getData());
                    }

                    // Update view
                    competitionView.updateGeneralTab();
                }
            });
        } else {
            // Neither sorted by table nor by groups
            competitionView.updateGeneralTab();
        }
    }

    @Override
    public void loadTeamOffensiveTable(boolean forceRefresh) {
        if (fetchingSeason) {
            // Wait until the season is fetched
            return;
        }

        if (forceRefresh == false || season == null) {
            // Catch call and update view
            competitionView.updateOffensiveTab();
            return;
        }

        // Same flow as the defensive table, writing teamOffensiveList and refreshing the offensive
        // tab.
        teamStatsInteractor.getOffensiveTableBySeason(season.getUuid(), new JuanInteractor.EntityListReceiver<TeamStats>() {
            @Override
            public void onFailure(String errorMessage) {
                Log.e(TAG, "loadTeamOffensiveTable.onFailure: " + errorMessage);

                // Update view
                competitionView.updateOffensiveTab();
            }

            @Override
            public void onResponse(EntityListWrapper<TeamStats> response) {
                if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    // Get offensive stats data
                    teamOffensiveList = buildTeamStatsList(response.getData(), R.id.view_type_stats_offensive);
                }

                // Update view
                competitionView.updateOffensiveTab();
            }
        });
    }

    @Override
    public void onViewDetach() {
        teamStatsInteractor.cancelAllCalls();
    }

    /**
     * Each article row gets its view type from its media items, computed on every getViewType call
     * rather than once while building.
     */
    private List<JuanAdapter.RecyclerItem> buildFeedList(List<Article> articles) {
        if (articles.size() == 0) {
            return buildEmptyList(R.id.view_type_article);
        }

        List<JuanAdapter.RecyclerItem> itemList = new ArrayList<>();
        for (final Article article : articles) {
            itemList.add(new JuanAdapter.RecyclerItem() {
                @Override
                public Article getPayload() {
                    return article;
                }

                @Override
                public int getViewType() {
                    return ArticleContentUtil.getArticleViewTypeByMediaItems(article.getArticleContent().getMediaItemList());
                }
            });
        }

        return itemList;
    }

    /**
     * Inserts a date header row whenever a match's local date string differs, ignoring case, from
     * the previous match's. For example, matches on days A, A, B give: header A, match, match,
     * header B, match. Input that is not grouped by date would repeat headers for the same day.
     */
    private List<JuanAdapter.RecyclerItem> buildMatchList(List<Match> matches) {
        if (matches.size() == 0) {
            return buildEmptyList(R.id.view_type_match);
        }

        List<JuanAdapter.RecyclerItem> itemList = new ArrayList<>();
        String lastMatchDate = "";

        for (final Match match : matches) {
            // The scheduled time is converted from UTC to local time before formatting, so matches
            // near midnight can fall under a different local day than their UTC date.
            final String matchDate = DateUtil.parseUtcStringDateToLocalStringDate(match.getDateScheduled(),
                    DateUtil.DATETIME_PATTERN,
                    DateUtil.MATCH_DATE_PATTERN);

            if (matchDate.equalsIgnoreCase(lastMatchDate) == false) {
                itemList.add(new JuanAdapter.RecyclerItem() {
                    @Override
                    public String getPayload() {
                        return matchDate;
                    }

                    @Override
                    public int getViewType() {
                        return R.id.view_type_match_header;
                    }
                });

                lastMatchDate = matchDate;

            }

            itemList.add(new JuanAdapter.RecyclerItem() {
                @Override
                public Match getPayload() {
                    return match;
                }

                @Override
                public int getViewType() {
                    return R.id.view_type_match;
                }
            });
        }

        return itemList;
    }

    /**
     * Produces one column header row followed by one row per player; unlike the team tables there
     * is no footer and no display index.
     */
    private List<JuanAdapter.RecyclerItem> buildPlayerList(List<Player> players) {
        if (players.size() == 0) {
            return buildEmptyList(R.id.view_type_stats_score);
        }

        List<JuanAdapter.RecyclerItem> itemList = new ArrayList<>();
        itemList.add(buildHeaderAndFooterItem(R.id.view_type_header));

        for (final Player p : players) {
            itemList.add(new JuanAdapter.RecyclerItem() {
                @Override
                public Player getPayload() {
                    return p;
                }

                @Override
                public int getViewType() {
                    return R.id.view_type_stats_score;
                }
            });
        }

        return itemList;
    }

    /**
     * Produces a column header, one row per team, then a footer; for three teams that is five
     * items with display indexes 1, 2 and 3.
     */
    private List<JuanAdapter.RecyclerItem> buildTeamStatsList(List<TeamStats> teamStatsList, final int statsViewType) {
        if (teamStatsList.size() == 0) {
            return buildEmptyList(statsViewType);
        }

        List<JuanAdapter.RecyclerItem> itemList = new ArrayList<>();
        itemList.add(buildHeaderAndFooterItem(R.id.view_type_header));

        int displayIndex = 1;
        for (final TeamStats ts : teamStatsList) {
            // The index is written onto the TeamStats object itself, so it reflects the object's
            // position in the most recent list built from it.
            ts.setDisplayIndex(displayIndex);

            itemList.add(new JuanAdapter.RecyclerItem() {
                @Override
                public TeamStats getPayload() {
                    return ts;
                }

                @Override
                public int getViewType() {
                    return statsViewType;
                }
            });

            displayIndex++;
        }

        itemList.add(buildHeaderAndFooterItem(R.id.view_type_footer));

        return itemList;
    }

    /**
     * For each group with teams, adds a group header row, a column header row, and team rows
     * indexed from 1 again in every group, then a single footer after all groups. Groups A with
     * two teams and B with none give: group A, header, 1, 2, footer.
     */
    private List<JuanAdapter.RecyclerItem> buildGroupStatsList(List<Group> groupList) {
        if (groupList.size() == 0) {
            return buildEmptyList(R.id.view_type_stats_general);
        }

        List<JuanAdapter.RecyclerItem> itemList = new ArrayList<>();

        for (final Group g : groupList) {
            // Groups with a null or empty team list add nothing, so if every group is skipped the
            // result is only the footer, not the empty-message row.
            if (g.getTeamList() == null || g.getTeamList().size() == 0) {
                // Skip this group if there are no teams inside
                continue;
            }

            itemList.add(new JuanAdapter.RecyclerItem() {
                @Override
                public Group getPayload() {
                    return g;
                }

                @Override
                public int getViewType() {
                    return R.id.view_type_group_header;
                }
            });
            itemList.add(buildHeaderAndFooterItem(R.id.view_type_header));

            int displayIndex = 1;
            for (final TeamStats ts : g.getTeamList()) {
                ts.setDisplayIndex(displayIndex);

                itemList.add(new JuanAdapter.RecyclerItem() {
                    @Override
                    public TeamStats getPayload() {
                        return ts;
                    }

                    @Override
                    public int getViewType() {
                        return R.id.view_type_stats_general;
                    }
                });

                displayIndex++;
            }
        }

        itemList.add(buildHeaderAndFooterItem(R.id.view_type_footer));

        return itemList;
    }

    /**
     * Header and footer rows carry no payload, only the view type passed in.
     */
    private JuanAdapter.RecyclerItem buildHeaderAndFooterItem(final int viewType) {
        return new JuanAdapter.RecyclerItem() {
            @Override
            public int getViewType() {
                return viewType;
            }

            @Override
            public Object getPayload() {
                return null;
            }
        };
    }

    /**
     * Maps the requested view type to a message string and wraps it in one row of the empty view
     * type, with the message as payload. The general stats type uses the groups message when the
     * competition is sorted by groups, and any type not listed gets the generic message.
     */
    private List<JuanAdapter.RecyclerItem> buildEmptyList(final int viewType) {
        int messageId;

        switch (viewType) {
            case R.id.view_type_article:
                messageId = R.string.empty_list_competition_articles;
                break;
            case R.id.view_type_match:
                messageId = R.string.empty_list_match;
                break;
            case R.id.view_type_stats_defensive:
                messageId = R.string.empty_list_teamstats_defensive;
                break;
            case  R.id.view_type_stats_general:
                messageId = R.string.empty_list_teamstats_general;
                if (competition.isSortedByGroups()) {
                    messageId = R.string.empty_list_teamstats_groups;
                }
                break;
            case  R.id.view_type_stats_offensive:
                messageId = R.string.empty_list_teamstats_offensive;
                break;
            case R.id.view_type_stats_score:
                messageId = R.string.empty_list_playerstats_score;
                break;
            default:
                messageId = R.string.empty_list;
        }

        // The message is resolved once through the inherited context, so the row keeps that string
        // even if resources change later.
        final String message = context.getString(messageId);

        List<JuanAdapter.RecyclerItem> itemList = new ArrayList<>();
        itemList.add(new JuanAdapter.RecyclerItem() {
            @Override
            public String getPayload() {
                return message;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_empty;
            }
        });

        return itemList;
    }

}
