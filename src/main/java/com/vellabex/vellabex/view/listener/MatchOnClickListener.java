/*
 * Single callback that passes the tapped Match from a card to its host.
 */
package com.vellabex.vellabex.view.listener;

import com.vellabex.vellabex.data.domain.wikibol.Match;

public interface MatchOnClickListener {
    void onCardClick(Match match);
}
