/*
 * Presenter contract with three parallel parts for teams, players and competitions. Each part
 * loads followed items and suggestions, handles a follow action by list index, attaches its own
 * adapter and detaches its own view. It also reports whether the user follows a competition and
 * exposes the UserPreferences.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.prefs.UserPreferences;

public interface FollowPresenter extends JuanPresenter {

    void loadTeamFollowed();
    void loadPlayerFollowed();
    void loadCompetitionFollowed();
    /**
     * isFallback puts a hint row above the suggestions, shown when nothing is followed yet.
     */
    void loadTeamSuggestions(boolean isFallback);
    /**
     * Takes the same isFallback flag as loadTeamSuggestions, here for player suggestions.
     */
    void loadPlayerSuggestions(boolean isFallback);
    void loadCompetitionSuggestions(boolean isFallback);
    void handleFollowTeamAtIndex(int index);
    void handleFollowPlayerAtIndex(int index);
    void handleFollowCompetitionAtIndex(int index);
    void detachTeamView();
    void detachPlayerView();
    void detachCompetitionView();
    void attachTeamAdapter(JuanAdapterV2.AdapterModel model);
    void attachPlayerAdapter(JuanAdapterV2.AdapterModel model);
    void attachCompetitionAdapter(JuanAdapterV2.AdapterModel model);
    boolean isUserFollowingCompetition();
    UserPreferences getUserPreferences();
}
