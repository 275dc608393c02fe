/*
 * Declares article operations: lookup by uuid, storytelling, recent and filtered lists, title
 * search, and appreciation. Lookups are void and report to ArticleReceiver for one article or to
 * ArticleListReceiver for a list, through onResponse with a wrapper or onFailure with an error
 * message. Appreciation changes return nothing, while alreadyAppreciate answers directly with a
 * boolean.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.data.pojo.ArticleWrapper;

public interface ArticleInteractor extends JuanInteractor {

    interface ArticleReceiver {
        void onResponse(ArticleWrapper response);
        void onFailure(String errorMessage);
    }

    interface ArticleListReceiver {
        void onResponse(ArticleListWrapper response);
        void onFailure(String errorMessage);
    }

    void get(String uuid, ArticleReceiver receiver);
    void getStorytellingList(ArticleListReceiver receiver);
    /**
     * Paged by size and page; getRecentListCached takes neither and has only the receiver.
     */
    void getRecentList(int size, int page, ArticleListReceiver receiver);
    /**
     * Continues the recent list from an item passed as last, alongside size and page.
     */
    void getNextRecentList(int size, int page, String last, ArticleListReceiver receiver);
    void getRecentListCached(ArticleListReceiver receiver);

    /**
     * Each filter takes its value as a String ahead of the same size and page pair.
     */
    void getListByTeam(String team, int size, int page, ArticleListReceiver receiver);
    void getListByPlayer(String player, int size, int page, ArticleListReceiver receiver);
    void getListByCoach(String coach, int size, int page, ArticleListReceiver receiver);
    void getListByCompetition(String competition, int size, int page, ArticleListReceiver receiver);
    void searchByTextInTitle(String term, int size, int page, ArticleListReceiver receiver);

    /**
     * Local and remote appreciation are separate calls; the remote variants also take the
     * permalink besides the uuid.
     */
    void appreciateLocal(String uuid);
    void unappreciateLocal(String uuid);
    void appreciateRemote(String uuid, String permalink);
    void unappreciateRemote(String uuid, String permalink);
    boolean alreadyAppreciate(String uuid);

}
