/*
 * Expanded scorer display: beyond ScorerView it shows goal, penalty and channel lists as
 * preformatted strings and exposes its View.
 */
package com.vellabex.vellabex.view.mvpview;

import android.view.View;

public interface ScorerExpandedView extends ScorerView {
    void updateDisplayGoalList(String homeScorers, String awayScorers);
    void updateDisplayPenaltyList(String homePenalties, String awayPenalties);
    void updateDisplayChannels(String channelList);
    View getView();
}
