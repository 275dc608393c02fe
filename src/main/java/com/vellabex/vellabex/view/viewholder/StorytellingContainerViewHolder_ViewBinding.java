/*
 * Fills the view holder's recyclerView field from the given root view and nulls it in unbind; a
 * second unbind throws.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

/**
 * Binds recyclerView. The id must exist in the layout with that view type.
 */
public class StorytellingContainerViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbound.
   */
  private StorytellingContainerViewHolder target;

  public StorytellingContainerViewHolder_ViewBinding(StorytellingContainerViewHolder target, View source) {
    this.target = target;

    // The lookup throws when rv_storytelling is missing under source or is not a RecyclerView, and
    // the quoted name appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_storytelling, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StorytellingContainerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
