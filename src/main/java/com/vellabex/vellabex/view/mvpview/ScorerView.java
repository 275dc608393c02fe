package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;
import com.vellabex.vellabex.data.domain.wikibol.Team;

public interface ScorerView extends JuanView {
    /**
     * The settings flag says whether scorers are to be shown at all.
     */
    void updateScorers(boolean settings_enabled, String homeStr, String awayStr);
    /**
     * The colour is passed in so the status text can be coloured by match state.
     */
    void updateDisplayStatus(int textColor, String text);
    void updateDisplayTimer(boolean valid, String timer);
    void displayTeams(Team homeTeam, Team awayTeam);
}
