/*
 * Binds the fragment's list and refresh views from the inflated root and clears them on unbind.
 * The constructor looks up each view by id and fails, naming the field, if a view is missing or
 * has the wrong type. Unbind clears target first, so calling it a second time throws.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class CompetitionSuggestionFragment_ViewBinding implements Unbinder {
  private CompetitionSuggestionFragment target;

  public CompetitionSuggestionFragment_ViewBinding(CompetitionSuggestionFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_entity_suggestion, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_suggestion, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompetitionSuggestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
