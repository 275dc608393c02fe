package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Matchday;

/**
 * Matchdays of a competition; teamUuid narrows the list to one team.
 */
public interface MatchdayInteractor extends JuanInteractor {
    void getListByCompetition(String competitionUuid, int page,
                              int limit, String teamUuid, JuanInteractor.EntityListReceiver<Matchday> receiver);
}
