/*
 * Presenter contract for a competition screen with a feed and several tables. Each table is loaded
 * separately with a forceRefresh flag and read back as a list of JuanAdapter.RecyclerItem, while
 * the feed is bound through a JuanAdapterV2 adapter model. Season and matchday tabs have their own
 * load calls and are exposed through getSeason and getMatchdayList.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Matchday;
import com.vellabex.vellabex.data.domain.wikibol.Season;

import java.util.List;

public interface CompetitionPresenter extends JuanPresenter {

    void loadFeedItems(boolean clear);
    /**
     * tabPosition selects the matchday whose matches are loaded; forceRefresh fetches them again
     * even when the tab is already loaded.
     */
    void loadMatchTable(int tabPosition, boolean forceRefresh);
    void loadPlayerScorerTable(boolean forceRefresh);
    void loadTeamGeneralTable(boolean forceRefresh);
    void loadTeamOffensiveTable(boolean forceRefresh);
    void loadTeamDefensiveTable(boolean forceRefresh);
    void loadLastActiveSeason();
    void loadMatchdayTabs();
    void handleArticleAppreciation(int index);
    void attachFeedAdapter(JuanAdapterV2.AdapterModel model);
    void detachFeedAdapter();
    Competition getCompetition();
    Season getSeason();
    List<Matchday> getMatchdayList();
    /**
     * Takes an index where the other table getters take none, since match tables are loaded per
     * matchday tab through loadMatchTable.
     */
    List<JuanAdapter.RecyclerItem> getMatchList(int index);
    List<JuanAdapter.RecyclerItem> getPlayerScorerList();
    List<JuanAdapter.RecyclerItem> getTeamGeneralList();
    List<JuanAdapter.RecyclerItem> getTeamOffensiveList();
    List<JuanAdapter.RecyclerItem> getTeamDefensiveList();
}
