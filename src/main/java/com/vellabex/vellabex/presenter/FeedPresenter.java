/*
 * Presenter contract for a paged article feed: items are loaded page by page, liked by index and
 * bound through an adapter model, and teams, players and competitions can be followed.
 * thereIsMoreRemoteArticles tells callers whether another page can be requested.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;

public interface FeedPresenter extends JuanPresenter {

    /**
     * reloaded starts again from the first page; false requests the next page.
     */
    void loadItems(boolean reloaded);
    void onLikeClicked(int index);
    void followTeam(Team team);
    void followPlayer(Player player);
    void followCompetition(Competition competition);
    void attachAdapter(JuanAdapterV2.AdapterModel model);
    boolean thereIsMoreRemoteArticles();
}
