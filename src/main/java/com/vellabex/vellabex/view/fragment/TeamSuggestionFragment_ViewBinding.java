/*
 * Fills TeamSuggestionFragment's two annotated view fields from the inflated layout during
 * ButterKnife.bind, and nulls them on unbind.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TeamSuggestionFragment_ViewBinding implements Unbinder {
  private TeamSuggestionFragment target;

  @UiThread
  public TeamSuggestionFragment_ViewBinding(TeamSuggestionFragment target, View source) {
    this.target = target;

    // Throws naming the field if the id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_entity_suggestion, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_suggestion, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSuggestionFragment target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
