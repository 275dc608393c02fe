package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.pojo.ScorerWrapper;

public interface ScorerPresenter extends JuanPresenter {

    /**
     * Adds a scorer; detachScorer removes it by its match uuid.
     */
    void attachScorer(ScorerWrapper wrapper);
    void detachScorer(String matchUuid);
    /**
     * Joins the match data of the active scorers into one string.
     */
    String concatMatches();
    ScorerWrapper getScorer(String matchUuid);
    boolean scorerIsActive(String matchUuid);
    int countScorers();
}
