/*
 * Presenter contract for one team's notification settings: loadSettings fetches them, saveSettings
 * takes four on-off flags, and getNotificationSettings returns the current values.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.domain.wikibol.NotificationSettings;
import com.vellabex.vellabex.data.domain.wikibol.Team;

public interface NotificationSettingsPresenter extends JuanPresenter {

    Team getTeam();

    void loadSettings();

    void saveSettings(boolean goal, boolean periods, boolean cards, boolean finalScore);

    NotificationSettings getNotificationSettings();
}
