/*
 * Shows the settings screen. onCreate sets the layout, binds the toolbar and reports the screen
 * name, then makes the toolbar the action bar with an up arrow. On a fresh start it also puts
 * SettingsFragment into the fl_settings container, and up navigation then acts as back.
 */
package com.vellabex.vellabex.view.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.view.fragment.SettingsFragment;

/**
 * Hosts SettingsFragment (root_preferences) under a toolbar with up navigation.
 */
public class SettingsActivity extends JuanActivity {

    public static final String TAG = "SettingsActivity";

    @BindView(R.id.toolbar_settings) public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, because it looks the toolbar up in the inflated
        // layout.
        ButterKnife.bind(this);

        ((JuanApplication) getApplication()).sendAnalyticsScreenName(getString(R.string.screen_name_settings));

        toolbar.setTitle(R.string.screen_match_title_settings);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // replace, not add, leaves the container holding just this one fragment.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_settings, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes back the same way the back button does, and true marks the event as handled.
        this.onBackPressed();
        return true;
    }
}
