package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Player;

/**
 * Player operations share the listing and follow shape of the team and competition interactors.
 */
public interface PlayerInteractor extends JuanInteractor {
    void listAllFollowed(JuanInteractor.EntityListReceiver<Player> receiver);
    void listSuggestions(int page, int pageSize, JuanInteractor.EntityListReceiver<Player> receiver);
    void list(int page, int pageSize, String tag, JuanInteractor.EntityListReceiver<Player> receiver);
    void search(int page, int pageSize, String kind, String search, JuanInteractor.EntityListReceiver<Player> receiver);
    /**
     * Page-only overload, of a default page size, next to the paged listSuggestions above.
     */
    void listSuggestions(int page, JuanInteractor.EntityListReceiver<Player> receiver);
    void listFromCache(JuanInteractor.EntityListReceiver<Player> receiver);

    /**
     * Scorers are fetched by a season uuid.
     */
    void getScorerListBySeason(String uuid, JuanInteractor.EntityListReceiver<Player> receiver);

    void followLocal(String uuid);
    void unfollowLocal(String uuid);
    /**
     * Remote follow changes are keyed by remoteId, local ones by uuid.
     */
    void followRemote(String remoteId);
    void unfollowRemote(String remoteId);
    boolean alreadyFollow(String uuid);
}
