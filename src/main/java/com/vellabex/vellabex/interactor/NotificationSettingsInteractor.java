/*
 * Declares reading a team's NotificationSettings by uuid and updating them from a map of named
 * parameters; both calls report the resulting settings to an entity receiver.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.NotificationSettings;

import java.util.HashMap;

public interface NotificationSettingsInteractor extends JuanInteractor {
    void getByTeam(String uuid, JuanInteractor.EntityReceiver<NotificationSettings> receiver);
    void update(String uuid, HashMap<String, Object> parameters, JuanInteractor.EntityReceiver<NotificationSettings> receiver);
}
