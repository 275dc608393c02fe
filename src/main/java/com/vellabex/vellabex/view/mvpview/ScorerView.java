package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;
import com.vellabex.vellabex.data.domain.wikibol.Team;

public interface ScorerView extends JuanView {
    /**
     * The flag says whether the score is to be shown.
     */
    void updateScorers(boolean displayScores, String homeStr, String awayStr);
    /**
     * The numeric match status is passed in so the status text can be styled by match state.
     */
    void updateDisplayStatus(int status, String text);
    void updateDisplayTimer(boolean valid, String timer);
    void displayTeams(Team homeTeam, Team awayTeam);
}
