/*
 * Binds CompetitionActivity's tab strip, toolbar and pager into its fields, and nulls them on
 * unbind. The one-argument constructor searches the window's decor view, so the activity binds
 * only after setContentView. A missing or mistyped view makes ButterKnife throw and name the
 * quoted field.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;

public class CompetitionActivity_ViewBinding implements Unbinder {
  private CompetitionActivity target;

  public CompetitionActivity_ViewBinding(CompetitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompetitionActivity_ViewBinding(CompetitionActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_competition, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_competition, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_competition_main, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CompetitionActivity target = this.target;
    // A second unbind throws here instead of writing into a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.toolbar = null;
    target.viewPager = null;
  }
}
