/*
 * Declares looking up a competition's last active Season by competition uuid, delivered to an
 * entity receiver.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Season;

public interface SeasonInteractor extends JuanInteractor {

    void getLastActiveByCompetitionUuid(String competitionUuid, JuanInteractor.EntityReceiver<Season> receiver);
}
