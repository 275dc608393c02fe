/*
 * Connects EmptyListViewHolder's message field to its TextView by id on construction and clears it
 * on unbind; after unbind the binding holds no target, so it can be unbound only once.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class EmptyListViewHolder_ViewBinding implements Unbinder {
  private EmptyListViewHolder target;

  @UiThread
  public EmptyListViewHolder_ViewBinding(EmptyListViewHolder target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_card_emptylist, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyListViewHolder target = this.target;
    // A second unbind finds no target and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
  }
}
