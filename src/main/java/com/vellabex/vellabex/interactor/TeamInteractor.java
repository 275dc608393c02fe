package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Team;

/**
 * Team operations; local and remote follow state are changed by separate calls.
 */
public interface TeamInteractor extends JuanInteractor {
    void listAllFollowed(JuanInteractor.EntityListReceiver<Team> receiver);
    void listSuggestions(int page, int pageSize, JuanInteractor.EntityListReceiver<Team> receiver);
    void list(int page, int pageSize, String tag, JuanInteractor.EntityListReceiver<Team> receiver);
    void search(int page, int pageSize, String kind, String search, JuanInteractor.EntityListReceiver<Team> receiver);
    /**
     * Page-only overload, of a default page size, next to the paged listSuggestions above.
     */
    void listSuggestions(int page, JuanInteractor.EntityListReceiver<Team> receiver);
    void listFromCache(JuanInteractor.EntityListReceiver<Team> receiver);

    void followLocal(String uuid);
    void unfollowLocal(String uuid);
    void followRemote(String remoteId);
    void unfollowRemote(String remoteId);
    boolean alreadyFollow(String uuid);
}
