/*
 * Connects a NavFeedFragment's two view fields to views found by id in the inflated layout, and
 * clears them again. The constructor requires both views to be present with the expected types.
 * unbind nulls both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class NavFeedFragment_ViewBinding implements Unbinder {
  private NavFeedFragment target;

  public NavFeedFragment_ViewBinding(NavFeedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_recentarticle_feed, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_feed, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NavFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
