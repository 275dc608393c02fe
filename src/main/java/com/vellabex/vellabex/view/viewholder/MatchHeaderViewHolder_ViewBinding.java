/*
 * Fills and clears the single tvDate field of a MatchHeaderViewHolder. The constructor requires
 * the date view to exist in source and have the TextView type, and unbind nulls the field,
 * throwing if called a second time.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class MatchHeaderViewHolder_ViewBinding implements Unbinder {
  private MatchHeaderViewHolder target;

  public MatchHeaderViewHolder_ViewBinding(MatchHeaderViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_matchheader_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
