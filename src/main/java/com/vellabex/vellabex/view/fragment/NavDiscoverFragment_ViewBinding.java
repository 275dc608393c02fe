/*
 * Connects NavDiscoverFragment's tab layout and view pager to the views with the matching ids in
 * the inflated layout, and nulls both on unbind. A missing or wrongly typed view makes the
 * constructor fail. A second unbind throws IllegalStateException.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;

public class NavDiscoverFragment_ViewBinding implements Unbinder {
  private NavDiscoverFragment target;

  public NavDiscoverFragment_ViewBinding(NavDiscoverFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_follow, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_follow, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NavDiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
