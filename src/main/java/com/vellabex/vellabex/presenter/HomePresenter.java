/*
 * Presenter contract with a single start hook, onStartApp, that also exposes UserPreferences to
 * its caller.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanPresenter;
import com.vellabex.vellabex.data.prefs.UserPreferences;

public interface HomePresenter extends JuanPresenter {

    void onStartApp();
    UserPreferences getUserPreferences();
}
