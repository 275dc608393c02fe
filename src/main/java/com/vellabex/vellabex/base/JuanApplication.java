/*
 * Application entry point. When the process starts, it builds one Google Analytics tracker from
 * the global_tracker config and then applies the saved dark-theme preference. The tracker is a
 * static field shared by the send methods, so they work only after onCreate has run.
 */
package com.vellabex.vellabex.base;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.helper.ThemeHelper;

public class JuanApplication extends Application {
    private static GoogleAnalytics googleAnalytics;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        googleAnalytics = GoogleAnalytics.getInstance(this);
        // Called here so tracker is set before any send method, since those methods read the field
        // directly.
        getDefaultTracker();
        handleTheme();
    }

    /**
     * synchronized keeps the lazy creation to one tracker even when called from several threads.
     */
    public synchronized Tracker getDefaultTracker() {
        if (null == tracker) {
            tracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }

    public void sendAnalyticsScreenName(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void sendAnalyticsScreenNameAndDimension(String screenName, String customDimension) {
        tracker.setScreenName(screenName);
        // Custom dimension index 3 carries customDimension along with the screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(3, customDimension)
                .build());
    }

    public void sendAnalyticsEvent(String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.category_name))
                .setAction(action)
                .setLabel(label)
                .build());
    }

    private void handleTheme() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the system-following value when no theme has been saved.
        String theme = preferences.getString(getString(R.string.preference_key_dark_theme),
                getString(R.string.preference_value_dark_theme_system));

        ThemeHelper themeHelper = new ThemeHelper(this);
        themeHelper.applyTheme(theme);
    }
}
