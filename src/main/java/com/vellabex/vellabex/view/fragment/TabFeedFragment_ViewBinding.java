/*
 * Connects a TabFeedFragment to its layout by finding the article list and its swipe-to-refresh
 * container by id. unbind clears both fields and marks the binding as released, so a second unbind
 * throws IllegalStateException.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TabFeedFragment_ViewBinding implements Unbinder {
  private TabFeedFragment target;

  public TabFeedFragment_ViewBinding(TabFeedFragment target, View source) {
    this.target = target;

    // The required lookup throws if the id is absent from the layout or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_competitionfeed, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_competitionfeed, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
