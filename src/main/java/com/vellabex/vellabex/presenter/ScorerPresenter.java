package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.pojo.ScorerWrapper;

public interface ScorerPresenter extends JuanPresenter {

    /**
     * Adds a scorer; detachScorer removes by name.
     */
    void attachScorer(ScorerWrapper scorerLocal);
    void detachScorer(String scorerName);
    /**
     * Joins the match data of the active scorers into one string.
     */
    String concatMatches();
    ScorerWrapper getScorer(String playerName);
    boolean scorerIsActive(String playerName);
    int countScorers();
}
