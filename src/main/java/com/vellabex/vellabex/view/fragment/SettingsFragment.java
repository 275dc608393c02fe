/*
 * Builds the settings screen from the root preferences XML and sets up three entries. The app icon
 * entry shows the stored icon alias as its icon and summary and opens AppIconActivity. The
 * notifications entry opens FollowActivity. On API 29 and above, the dark theme list applies the
 * chosen theme at once through ThemeHelper. Everything reads the Context captured in onAttach, so
 * onCreatePreferences relies on onAttach having run first, which the fragment lifecycle provides.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.helper.AppIconHelper;
import com.vellabex.vellabex.helper.ThemeHelper;
import com.vellabex.vellabex.view.activity.AppIconActivity;
import com.vellabex.vellabex.view.activity.FollowActivity;

public class SettingsFragment extends PreferenceFragmentCompat {

    public static final String TAG = "SettingsFragment";

    /**
     * Resolved once in onCreatePreferences and compared with the changed preference's key in the
     * change listener below.
     */
    private String preferenceKeyDarkTheme;

    private AppIconHelper appIconHelper;
    private ThemeHelper themeHelper;

    /**
     * Set in onAttach and never cleared here; onCreatePreferences uses it without a null check.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(
                R.xml.root_preferences,
                rootKey
        );

        // Set up preferences key
        preferenceKeyDarkTheme = context.getString(R.string.preference_key_dark_theme);

        // Both helpers need the attached context, and the listeners set up below use them after
        // this point.
        appIconHelper = new AppIconHelper(context);
        themeHelper = new ThemeHelper(context);

        // findPreference returns null when the key is not in the loaded XML; the entry is then
        // left without icon, summary or click handling.
        Preference appIconPreference = findPreference(context.getString(R.string.preference_key_app_icon));
        if (appIconPreference != null)
            setUpAppIconPreference(appIconPreference);


        Preference notificationSettings = findPreference(context.getString(R.string.preference_key_notifications));
        if (notificationSettings != null) {
            notificationSettings.setOnPreferenceClickListener(clickedPreference -> {
                // Click listener
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), FollowActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Log.w(TAG, "onCreatePreferences>OnPreferenceClickListener: activity is null");
                }
                // Returning false leaves the click unhandled, so any default handling declared on
                // the preference itself still runs after FollowActivity is started.
                return false;
            });
        }

        // Set up dark mode preference only for API version 29 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Below API 29 no listener is attached, so a change is only stored and not applied.
            // The generic findPreference casts the result to ListPreference.
            ListPreference darkModePreference = findPreference(preferenceKeyDarkTheme);
            if (darkModePreference != null) {
                darkModePreference.setOnPreferenceChangeListener(onPreferenceChangeListener);
            }
        }
    }

    /**
     * Reads the stored alias, falling back to the default alias name, and sets the matching
     * drawable once. The click handler opens AppIconActivity. The summary provider reads the
     * preference again each time the summary is requested, so the label follows later alias
     * changes while the icon keeps the value read here.
     */
    private void setUpAppIconPreference(Preference appIconPreference) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Get the shared preference with string key and set default value
        final String key = appIconPreference.getKey();
        String appIconAlias = preferences.getString(
                key,
                context.getString(R.string.alias_name_default)
        );

        // set icon preference
        appIconPreference.setIcon(appIconHelper.getDrawableResourceByValue(appIconAlias));

        // set new click listener to preference
        appIconPreference.setOnPreferenceClickListener(clickedPreference -> {
            // Click listener
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), AppIconActivity.class);
                getActivity().startActivity(intent);
            } else {
                Log.w(TAG, "setUpAppIconPreference>OnPreferenceClickListener: activity is null");
            }

            // True marks the click as handled, unlike the notifications entry.
            return true;
        });

        // set label preference
        appIconPreference.setSummaryProvider(summaryPreference -> {
            if (context != null) {
                // Same lookup and default as the icon above, but done on every summary refresh.
                String alias = preferences.getString(summaryPreference.getKey(), context.getString(R.string.alias_name_default));
                return appIconHelper.getLabelByValue(alias);
            } else {
                Log.w(TAG, "setUpAppIconPreference>SummaryProvider: context is null");
            }

            // An empty summary is shown when no context is available.
            return "";
        });
    }

    /**
     * Returns true for every preference, so the new value is always persisted. Only a
     * ListPreference whose key equals the dark theme key also triggers applyTheme, with the raw
     * string value of the chosen entry.
     */
    private Preference.OnPreferenceChangeListener onPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // handle only the ListPreference
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                if (listPreference.getKey().equals(preferenceKeyDarkTheme)) {
                    // handle dark mode preference
                    themeHelper.applyTheme((String) newValue);
                }
            }
            return true;
        }
    };

}
