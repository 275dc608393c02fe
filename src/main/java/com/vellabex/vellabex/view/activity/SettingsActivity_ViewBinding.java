/*
 * Fills SettingsActivity's toolbar field from a root view, by default the window's decor view, and
 * empties it on unbind, which may run only once.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

/**
 * Looks up the settings toolbar from the given root and clears it again on unbind.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // Throws if toolbar_settings is missing under source or is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_settings, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
