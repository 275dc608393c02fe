/*
 * Connects TabLineupPagerFragment's four view fields to the views with matching ids in the
 * inflated layout, and clears them again on unbind. Each lookup throws, naming the field, if the
 * id is missing or the view has another type.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;

public class TabLineupPagerFragment_ViewBinding implements Unbinder {
  private TabLineupPagerFragment target;

  public TabLineupPagerFragment_ViewBinding(TabLineupPagerFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_lineuppager_empty, "field 'imageView'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_tab_lineup, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_lineuppager, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_lineuppager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabLineupPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above and throws instead of
    // clearing the fields twice.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.imageView = null;
    target.swipeRefreshLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
