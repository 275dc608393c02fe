/*
 * Declares team listing, search and follow operations. List results go to an entity list receiver,
 * while follow changes return nothing and alreadyFollow answers directly with a boolean.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Team;

public interface TeamInteractor extends JuanInteractor {
    void listAllFollowed(JuanInteractor.EntityListReceiver<Team> receiver);
    void listSuggestions(int size, int page, JuanInteractor.EntityListReceiver<Team> receiver);
    void list(int size, int page, String order, JuanInteractor.EntityListReceiver<Team> receiver);
    void search(int size, int page, String query, String order, JuanInteractor.EntityListReceiver<Team> receiver);
    /**
     * Page-only overload, of a default page size, next to the paged listSuggestions above.
     */
    void listSuggestions(int page, JuanInteractor.EntityListReceiver<Team> receiver);
    void listFromCache(JuanInteractor.EntityListReceiver<Team> receiver);

    /**
     * Local and remote follow changes are separate calls, each keyed only by the team uuid.
     */
    void followLocal(String uuid);
    void unfollowLocal(String uuid);
    void followRemote(String uuid);
    void unfollowRemote(String uuid);
    boolean alreadyFollow(String uuid);
}
