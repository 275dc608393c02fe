/*
 * Declares a lookup of Group stats for one season, given by uuid, delivered as an entity list.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Group;

public interface GroupInteractor extends JuanInteractor {

    void getStatsBySeason(String uuid, JuanInteractor.EntityListReceiver<Group> receiver);
}
