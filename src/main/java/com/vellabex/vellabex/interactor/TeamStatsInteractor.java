/*
 * Declares three season table lookups, general, offensive and defensive, each taking a season uuid
 * and delivering a TeamStats list to an entity list receiver.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.TeamStats;

public interface TeamStatsInteractor extends JuanInteractor {

    void getGeneralTableBySeason(String uuid, JuanInteractor.EntityListReceiver<TeamStats> receiver);

    void getOffensiveTableBySeason(String uuid, JuanInteractor.EntityListReceiver<TeamStats> receiver);

    void getDefensiveTableBySeason(String uuid, JuanInteractor.EntityListReceiver<TeamStats> receiver);
}
