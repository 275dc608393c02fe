/*
 * Connects a TabCalendarFragment to its layout by looking up the empty-state text, the matchday
 * container, the tab strip and the pager by id and assigning them to the fragment's fields. unbind
 * nulls those four fields so the fragment no longer holds the destroyed views.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;

public class TabCalendarFragment_ViewBinding implements Unbinder {
  private TabCalendarFragment target;

  public TabCalendarFragment_ViewBinding(TabCalendarFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its view is missing or has a different type, so a layout
    // missing any of these ids fails at bind time.
    target.tvCalendarEmpty = Utils.findRequiredViewAsType(source, R.id.tv_tabcalendar_empty, "field 'tvCalendarEmpty'", TextView.class);
    target.llCalendar = Utils.findRequiredViewAsType(source, R.id.ll_tabcalendar_matchdaylist, "field 'llCalendar'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabcalendar, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_tabcalendar, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabCalendarFragment target = this.target;
    // Binding and unbinding pair one to one; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCalendarEmpty = null;
    target.llCalendar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
