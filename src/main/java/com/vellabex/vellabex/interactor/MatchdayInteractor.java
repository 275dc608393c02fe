package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Matchday;

/**
 * Matchdays of a competition, paged by size and page, in the given order.
 */
public interface MatchdayInteractor extends JuanInteractor {
    void getListByCompetition(String competitionUuid, int size,
                              int page, String order, JuanInteractor.EntityListReceiver<Matchday> receiver);
}
