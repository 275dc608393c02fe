package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Competition;

/**
 * Follow operations come in local and remote forms; the remote ones are keyed only by remoteId,
 * not uuid.
 */
public interface CompetitionInteractor extends JuanInteractor {
    void listAllFollowed(JuanInteractor.EntityListReceiver<Competition> receiver);
    /**
     * Two listSuggestions overloads exist: this one pages by page and pageSize, the other takes
     * only a page, of a default size.
     */
    void listSuggestions(int page, int pageSize, JuanInteractor.EntityListReceiver<Competition> receiver);
    void list(int page, int pageSize, String tag, JuanInteractor.EntityListReceiver<Competition> receiver);
    void search(int page, int pageSize, String kind, String search, JuanInteractor.EntityListReceiver<Competition> receiver);
    void listSuggestions(int page, JuanInteractor.EntityListReceiver<Competition> receiver);
    void listFromCache(JuanInteractor.EntityListReceiver<Competition> receiver);

    void calendar(String uuid, String season, JuanInteractor.EntityListReceiver<Competition> receiver);

    void followLocal(String uuid);
    void unfollowLocal(String uuid);
    void followRemote(String remoteId);
    void unfollowRemote(String remoteId);
    /**
     * Returns a boolean directly rather than through a receiver.
     */
    boolean alreadyFollow(String uuid);
}
