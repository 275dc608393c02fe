package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Competition;

/**
 * Follow operations come in local and remote forms, both keyed by the competition uuid.
 */
public interface CompetitionInteractor extends JuanInteractor {
    void listAllFollowed(JuanInteractor.EntityListReceiver<Competition> receiver);
    /**
     * Two listSuggestions overloads exist: this one takes a size and a page, the other takes only
     * a page, of a default size.
     */
    void listSuggestions(int size, int page, JuanInteractor.EntityListReceiver<Competition> receiver);
    void list(int size, int page, String order, JuanInteractor.EntityListReceiver<Competition> receiver);
    void search(int size, int page, String query, String order, JuanInteractor.EntityListReceiver<Competition> receiver);
    void listSuggestions(int page, JuanInteractor.EntityListReceiver<Competition> receiver);
    void listFromCache(JuanInteractor.EntityListReceiver<Competition> receiver);

    void calendar(String start, String end, JuanInteractor.EntityListReceiver<Competition> receiver);

    void followLocal(String uuid);
    void unfollowLocal(String uuid);
    void followRemote(String uuid);
    void unfollowRemote(String uuid);
    /**
     * Returns a boolean directly rather than through a receiver.
     */
    boolean alreadyFollow(String uuid);
}
