/*
 * Connects the three view fields of TabMatchEventFragment, including the package-private ivEmpty,
 * to views found by id in the inflated layout, and clears them on unbind. A missing or mistyped
 * view makes the constructor throw, naming the field.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TabMatchEventFragment_ViewBinding implements Unbinder {
  private TabMatchEventFragment target;

  public TabMatchEventFragment_ViewBinding(TabMatchEventFragment target, View source) {
    this.target = target;

    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_tab_matchevent, "field 'ivEmpty'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tab_matchevent, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_tab_matchevent, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabMatchEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.ivEmpty = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
