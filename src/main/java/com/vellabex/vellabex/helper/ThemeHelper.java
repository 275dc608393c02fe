/*
 * Maps the dark theme preference value to an AppCompat night mode. The three accepted strings are
 * read from resources when the object is built. applyTheme compares its argument with them and
 * sets the app-wide default night mode. An unrecognised value is only logged, and the current mode
 * stays as it is.
 */
package com.vellabex.vellabex.helper;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.vellabex.vellabex.R;

public class ThemeHelper {

    private String preferenceValueDarkThemeYes;
    private String preferenceValueDarkThemeNo;
    private String preferenceValueDarkThemeSystem;

    public ThemeHelper(Context context) {
        preferenceValueDarkThemeYes = context.getString(R.string.preference_value_dark_theme_yes);
        preferenceValueDarkThemeNo = context.getString(R.string.preference_value_dark_theme_no);
        preferenceValueDarkThemeSystem = context.getString(R.string.preference_value_dark_theme_system);
    }

    /**
     * valueTheme must not be null, since equals is called on it. setDefaultNightMode affects the
     * whole app, and AppCompat recreates activities that have already started so that they pick up
     * the new mode.
     */
    public void applyTheme(String valueTheme) {
        if (valueTheme.equals(preferenceValueDarkThemeYes)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (valueTheme.equals(preferenceValueDarkThemeNo)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (valueTheme.equals(preferenceValueDarkThemeSystem)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            Log.e("ThemeHelper", "applyTheme: unknown preference value " + valueTheme);
        }
    }
}
