/*
 * Connects TabStatsFragment's package-private tabLayout and viewPager to their views by id,
 * throwing with the field name if either is missing or of another type, and nulls both on unbind.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;

public class TabStatsFragment_ViewBinding implements Unbinder {
  private TabStatsFragment target;

  public TabStatsFragment_ViewBinding(TabStatsFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabstats, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_tabstats, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabStatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
