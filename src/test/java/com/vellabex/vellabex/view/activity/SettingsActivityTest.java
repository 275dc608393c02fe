/*
 * Builds SettingsActivity before each test and takes its SettingsFragment from the fl_settings
 * container. One test feeds the dark theme list preference a value the way its dialog would, then
 * checks the global night mode and the summary. The other clicks the app icon preference, picks an
 * entry in AppIconActivity and applies it. It then reads each launcher alias's enabled state from
 * PackageManager.
 */
package com.vellabex.vellabex.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.fragment.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings as a user changes them: the dark theme entry switches the night mode, and the app icon
 * entry opens the icon list, whose apply enables the chosen launcher alias only.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_settings);
    }

    @After
    public void tearDown() {
        // The default night mode is static and process-wide, so it is reset to follow the system
        // after each test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void darkThemeChoiceSwitchesNightMode() {
        ListPreference darkTheme = fragment.findPreference(activity.getString(R.string.preference_key_dark_theme));
        // What the list dialog does with the tapped entry.
        String yes = activity.getString(R.string.preference_value_dark_theme_yes);
        // callChangeListener runs the preference's listener; the value is stored only when the
        // listener accepts it.
        if (darkTheme.callChangeListener(yes)) {
            darkTheme.setValue(yes);
        }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(activity.getString(R.string.dark_theme_label_yes), darkTheme.getSummary().toString());
    }

    @Test
    public void appliedIconEnablesItsAliasOnly() {
        Preference appIcon = fragment.findPreference(activity.getString(R.string.preference_key_app_icon));
        appIcon.performClick();
        // The click only starts AppIconActivity; nothing changes until apply.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppIconActivity.class.getName(), intent.getComponent().getClassName());

        AppIconActivity icons = Robolectric.buildActivity(AppIconActivity.class, intent).setup().get();
        RecyclerView list = icons.recyclerView;
        // The second entry is IconDark.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        icons.findViewById(R.id.btn_app_icon_apply).performClick();

        PackageManager packageManager = activity.getPackageManager();
        // Only the chosen alias ends up enabled; the other two are reported as explicitly
        // disabled, not left in their default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(packageManager, "IconDark"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(packageManager, "IconDefault"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(packageManager, "IconGreen"));
        // The settings entry's summary shows the label of the applied icon.
        assertEquals(activity.getString(R.string.alias_label_dark), appIcon.getSummary().toString());
    }

    /**
     * The aliases sit in the app's view.activity package; the result is one of PackageManager's
     * COMPONENT_ENABLED_STATE values.
     */
    private static int state(PackageManager packageManager, String alias) {
        return packageManager.getComponentEnabledSetting(
                new ComponentName("com.vellabex.vellabex", "com.vellabex.vellabex.view.activity." + alias));
    }
}
