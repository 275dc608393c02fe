/*
 * Fills the activity's toolbar, progress bar and switch fields from a root view when constructed,
 * and unbind nulls those same fields. The one-argument constructor takes the window's decor view
 * as the root, and the stored target is what tells a first unbind from a repeat.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

/**
 * Looks up the toolbar, the loading indicator and the four switches from the given root and
 * clears them again on unbind.
 */
public class NotificationSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind, so null afterwards means the
     * bindings are gone.
     */
    private NotificationSettingsActivity target;

    public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
        // The lookups search the whole window, so the layout must already have been set through
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view found is not of the
        // given class; the quoted field name only labels that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_notification_settings, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_notification_settings, "field 'progressBar'", ProgressBar.class);
        target.swGoal = Utils.findRequiredViewAsType(source, R.id.sw_notification_settings_goal, "field 'swGoal'", SwitchCompat.class);
        target.swPeriods = Utils.findRequiredViewAsType(source, R.id.sw_notification_settings_periods, "field 'swPeriods'", SwitchCompat.class);
        target.swCards = Utils.findRequiredViewAsType(source, R.id.sw_notification_settings_cards, "field 'swCards'", SwitchCompat.class);
        target.swFinalScore = Utils.findRequiredViewAsType(source, R.id.sw_notification_settings_final_score, "field 'swFinalScore'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        NotificationSettingsActivity target = this.target;
        // A second unbind finds target already null and fails here, before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.progressBar = null;
        target.swGoal = null;
        target.swPeriods = null;
        target.swCards = null;
        target.swFinalScore = null;
    }
}
