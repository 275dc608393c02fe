/*
 * Fills TabLineupFragment's recyclerView from the given root and empties it in unbind, which is
 * allowed only once.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

/**
 * Binds recyclerView. The id must exist in the layout with that view type.
 */
public class TabLineupFragment_ViewBinding implements Unbinder {
  private TabLineupFragment target;

  public TabLineupFragment_ViewBinding(TabLineupFragment target, View source) {
    this.target = target;

    // Throws if rv_tab_lineup is absent under source or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tab_lineup, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabLineupFragment target = this.target;
    // A repeat call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
