/*
 * Callback that passes the tapped card's TeamStats to its host.
 */
package com.vellabex.vellabex.view.listener;

import com.vellabex.vellabex.data.domain.wikibol.TeamStats;

public interface TeamStatsOnClickListener {
    void onCardClick(TeamStats teamStats);
}
