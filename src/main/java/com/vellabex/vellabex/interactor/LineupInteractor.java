/*
 * Declares fetching a MatchLineup by match uuid through an entity receiver, and an
 * isLoadingByMatch state query.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.pojo.MatchLineup;

public interface LineupInteractor extends JuanInteractor {
    void getByMatch(String uuid, JuanInteractor.EntityReceiver<MatchLineup> receiver);

    boolean isLoadingByMatch();
}
