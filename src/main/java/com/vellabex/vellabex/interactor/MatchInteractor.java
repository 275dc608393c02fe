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
     * Paged by page and pageSize, filtered by competition and the matchDay value.
     */
    void getListByMatchDay(String competition, int page, int pageSize, String matchDay, JuanInteractor.EntityListReceiver<Match> receiver);
}
