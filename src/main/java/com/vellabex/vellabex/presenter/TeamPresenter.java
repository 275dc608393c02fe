/*
 * Presenter contract for a team screen with two lists, matches and a feed, each with its own
 * attach and detach pair; the feed can be reloaded and articles handled for appreciation by index.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.domain.wikibol.Team;

public interface TeamPresenter extends JuanPresenter {

    void loadMatchItems();
    void loadFeedItems(boolean reload);
    void handleArticleAppreciation(int index);
    void attachFeedAdapter(JuanAdapterV2.AdapterModel model);
    void attachMatchAdapter(JuanAdapterV2.AdapterModel model);
    void detachFeedAdapter();
    void detachMatchAdapter();
    Team getTeam();
}
