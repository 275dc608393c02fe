/*
 * Declares fetching the full MatchEvent list of a match by uuid, alongside an isLoadingFullList
 * state query.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;

public interface MatchEventInteractor extends JuanInteractor {
    boolean isLoadingFullList();

    void getFullListByMatch(String uuid, JuanInteractor.EntityListReceiver<MatchEvent> receiver);
}
