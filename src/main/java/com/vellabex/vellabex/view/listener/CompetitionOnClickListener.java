/*
 * Single callback through which a competition card hands the tapped Competition to its host.
 */
package com.vellabex.vellabex.view.listener;

import com.vellabex.vellabex.data.domain.wikibol.Competition;

public interface CompetitionOnClickListener {
    void onCardClick(Competition competition);
}
