/*
 * Binds the three view fields of TeamActivity from a root view by id, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType fails with a message naming the field if an id is missing or its view has
 * the wrong type.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;

public class TeamActivity_ViewBinding implements Unbinder {
    private TeamActivity target;

    public TeamActivity_ViewBinding(TeamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamActivity_ViewBinding(TeamActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_team, "field 'tabLayout'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_team, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_team, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TeamActivity target = this.target;
        // target also serves as the bound flag, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.toolbar = null;
        target.viewPager = null;
    }
}
