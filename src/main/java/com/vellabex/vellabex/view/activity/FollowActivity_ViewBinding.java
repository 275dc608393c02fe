/*
 * Assigns FollowActivity's tab layout, toolbar and pager fields from views looked up by id, and
 * sets them back to null on unbind. Each lookup requires the view to exist with the expected type.
 * A second unbind throws IllegalStateException.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;

public class FollowActivity_ViewBinding implements Unbinder {
    private FollowActivity target;

    public FollowActivity_ViewBinding(FollowActivity target) {
        // With no source view given, the lookups search the whole decor view of the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public FollowActivity_ViewBinding(FollowActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_follow, "field 'tabLayout'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_follow, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_follow, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind fail the null check above.
        this.target = null;

        target.tabLayout = null;
        target.toolbar = null;
        target.viewPager = null;
    }
}
