/*
 * Binds AppIconActivity: the constructor writes the toolbar and the list into the activity's
 * public fields and hooks the apply button to onClickApply, and unbind undoes both exactly once.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

/**
 * Binds the toolbar and the icon list, and routes the apply button to onClickApply.
 */
public class AppIconActivity_ViewBinding implements Unbinder {
    private AppIconActivity target;

    /**
     * Kept only so unbind() can remove the click listener of the apply button.
     */
    private View btnApplyView;

    public AppIconActivity_ViewBinding(AppIconActivity target) {
        // Without a given root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AppIconActivity_ViewBinding(final AppIconActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field from the description string.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_app_icon, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_app_icon, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_app_icon_apply, "method 'onClickApply'");
        btnApplyView = view;
        // The debouncing listener drops a second tap that arrives before the first is handled, so
        // a quick double tap applies only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickApply();
            }
        });
    }

    @Override
    public void unbind() {
        AppIconActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;

        // The anonymous listener holds the activity, so removing it stops the button from keeping
        // the activity reachable.
        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
    }
}
