package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Match;

/**
 * Match lookups; the cache variant reads stored data only.
 */
public interface MatchInteractor extends JuanInteractor {

    void getByUuid(String uuid, JuanInteractor.EntityReceiver<Match> receiver);
    void getByUuidFromCache(String uuid, JuanInteractor.EntityReceiver<Match> receiver);

    void getListByTeam(String team, JuanInteractor.EntityListReceiver<Match> receiver);
    /**
     * Matches of one matchday, paged by size and page, in the given order.
     */
    void getListByMatchDay(String matchdayUuid, int size, int page, String order, JuanInteractor.EntityListReceiver<Match> receiver);
}
