/*
 * Presenter contract for a match screen built around one Match and its home and away teams. The
 * home lineup, away lineup and match events each have their own attach and detach pair. loadMatch,
 * loadLineup and reloadMatchEventItems are the calls that load them.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.prefs.UserPreferences;

public interface MatchPresenter extends JuanPresenter {

    UserPreferences getUserPreferences();
    void onViewReady();
    Match getMatch();
    Team getHomeTeam();
    Team getAwayTeam();
    void attachHomeLineupAdapter(JuanAdapterV2.AdapterModel model);
    void attachAwayLineupAdapter(JuanAdapterV2.AdapterModel model);
    void detachHomeLineupAdapter();
    void detachAwayLineupAdapter();
    void loadLineup();
    void loadMatch();
    void reloadMatchEventItems();
    void attachMatchEventAdapter(JuanAdapterV2.AdapterModel model);
    void detachMatchEventAdapter();
}
