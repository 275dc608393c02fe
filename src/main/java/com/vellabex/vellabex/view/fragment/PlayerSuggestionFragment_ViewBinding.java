/*
 * Connects a PlayerSuggestionFragment to its inflated layout. The constructor finds the suggestion
 * list and the swipe-to-refresh container by id and stores them in the fragment's fields. unbind
 * clears those fields again. The held target reference serves as the bound/unbound flag.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class PlayerSuggestionFragment_ViewBinding implements Unbinder {
  private PlayerSuggestionFragment target;

  public PlayerSuggestionFragment_ViewBinding(PlayerSuggestionFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an exception if the view is missing or is of the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_entity_suggestion, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_suggestion, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PlayerSuggestionFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
