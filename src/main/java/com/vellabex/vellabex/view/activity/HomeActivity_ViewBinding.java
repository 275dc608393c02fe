/*
 * Assigns HomeActivity's bottom navigation bar, fragment container and toolbar from views found by
 * id, and sets them back to null on unbind. Each lookup requires the view to exist with the
 * expected type, and the quoted field name identifies which field failed. Unbinding a second time
 * throws IllegalStateException, because the first call already cleared the target.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vellabex.vellabex.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // With no source view given, the lookups search the whole decor view of the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigation'", BottomNavigationView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragmentcontainer, "field 'frameLayout'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_home, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigation = null;
        target.frameLayout = null;
        target.toolbar = null;
    }
}
