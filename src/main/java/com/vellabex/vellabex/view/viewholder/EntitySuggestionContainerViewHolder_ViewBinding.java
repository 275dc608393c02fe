/*
 * Looks up the suggestion list and the "more" text view by id on construction and stores them in
 * the holder's fields; unbind nulls both fields and forgets the holder. The raw holder type is
 * used, so it serves any entity type.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class EntitySuggestionContainerViewHolder_ViewBinding implements Unbinder {
  private EntitySuggestionContainerViewHolder target;

  @UiThread
  public EntitySuggestionContainerViewHolder_ViewBinding(EntitySuggestionContainerViewHolder target,
      View source) {
    this.target = target;

    target.rvSuggestions = Utils.findRequiredViewAsType(source, R.id.rv_suggestions, "field 'rvSuggestions'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntitySuggestionContainerViewHolder target = this.target;
    // Clearing the target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSuggestions = null;
    target.tvMore = null;
  }
}
