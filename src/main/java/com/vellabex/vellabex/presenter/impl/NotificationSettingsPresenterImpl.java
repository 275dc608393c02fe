/*
 * Loads and saves one team's notification preferences: loadSettings fetches them by team UUID,
 * stores them and asks the view to display them, and saveSettings sends four boolean flags as an
 * update keyed by the stored settings' UUID. saveSettings relies on the settings stored by a
 * successful loadSettings, so it must follow one. A failed call or a non-success status from
 * either shows the same error message through the view.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.NotificationSettings;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.interactor.NotificationSettingsInteractor;
import com.vellabex.vellabex.interactor.impl.NotificationSettingsInteractorImpl;
import com.vellabex.vellabex.presenter.NotificationSettingsPresenter;
import com.vellabex.vellabex.view.mvpview.NotificationSettingsView;

import java.util.HashMap;

public class NotificationSettingsPresenterImpl extends JuanPresenterImpl implements NotificationSettingsPresenter {

    private static final String TAG = "NotificationSettingsPre";

    private NotificationSettingsView view;
    private NotificationSettingsInteractor interactor;

    private Team team;
    private NotificationSettings notificationSettings;

    public NotificationSettingsPresenterImpl(Context context, NotificationSettingsView view, Team team) {
        super(context);
        this.view = view;
        this.team = team;
        this.interactor = new NotificationSettingsInteractorImpl(context);
    }

    @Override
    public void onViewDetach() {

    }

    @Override
    public NotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    @Override
    public Team getTeam() {
        return team;
    }

    @Override
    public void loadSettings() {
        // The team comes from the constructor, so every load asks for that team's settings.
        interactor.getByTeam(team.getUuid(), new JuanInteractor.EntityReceiver<NotificationSettings>() {
            @Override
            public void onResponse(EntityWrapper<NotificationSettings> entity) {
                if (entity.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    notificationSettings = entity.getData();
                    // Stored before the view is told, since the view reads them back through
                    // getNotificationSettings.
                    view.displayValues();
                } else {
                    view.showError("Ocurrió un error, inténtalo más tarde.");
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "loadSettings.onFailure: " + error);
                view.showError("Ocurrió un error, inténtalo más tarde.");
            }
        });
    }

    @Override
    public void saveSettings(boolean goal, boolean periods, boolean cards, boolean finalScore) {
        // Keys name the four flags sent in the update; the map holds all four on every save,
        // changed or not.
        HashMap<String, Object> values = new HashMap<>();
        values.put("goal", goal);
        values.put("periods", periods);
        values.put("cards", cards);
        values.put("finalScore", finalScore);
        // Keyed by the UUID of the settings stored by loadSettings.
        interactor.update(notificationSettings.getUuid(), values, new JuanInteractor.EntityReceiver<NotificationSettings>() {
            @Override
            public void onResponse(EntityWrapper<NotificationSettings> entity) {
                // A non-200 reply shows the same message as a failure. A saved reply is only
                // logged; the held settings are not replaced.
                if (entity.getStatus() != Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    view.showError("Ocurrió un error, inténtalo más tarde.");
                    return;
                }
                Log.i(TAG, entity.getData().toString());
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "saveSettings.onFailure: " + error);
                view.showError("Ocurrió un error, inténtalo más tarde.");
            }
        });
    }

}
