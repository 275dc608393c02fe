/*
 * Bundles a Match with a collapsed and an expanded scorer view so the three can be passed around
 * together. The match can be replaced through setMatch, while both views are fixed at
 * construction.
 */
package com.vellabex.vellabex.data.pojo;

import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.view.mvpview.ScorerCollapsedView;
import com.vellabex.vellabex.view.mvpview.ScorerExpandedView;

public class ScorerWrapper {

    private Match match;
    private ScorerCollapsedView collapsedView;
    private ScorerExpandedView expandedView;

    public ScorerWrapper(Match match, ScorerCollapsedView collapsedView, ScorerExpandedView expandedView) {
        this.match = match;
        this.collapsedView = collapsedView;
        this.expandedView = expandedView;
    }

    public Match getMatch() {
        return match;
    }

    /**
     * Swaps only the match; neither view is updated or notified here.
     */
    public void setMatch(Match match) {
        this.match = match;
    }

    public ScorerCollapsedView getCollapsedView() {
        return collapsedView;
    }

    public ScorerExpandedView getExpandedView() {
        return expandedView;
    }
}
