package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Player;

/**
 * Player operations share the listing and follow shape of the team and competition interactors.
 */
public interface PlayerInteractor extends JuanInteractor {
    void listAllFollowed(JuanInteractor.EntityListReceiver<Player> receiver);
    void listSuggestions(int size, int page, JuanInteractor.EntityListReceiver<Player> receiver);
    void list(int size, int page, String order, JuanInteractor.EntityListReceiver<Player> receiver);
    void search(int size, int page, String query, String order, JuanInteractor.EntityListReceiver<Player> receiver);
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
     * Remote and local follow changes are both keyed by the player uuid.
     */
    void followRemote(String uuid);
    void unfollowRemote(String uuid);
    boolean alreadyFollow(String uuid);
}
