/*
 * Fills LineupViewHolder's name and avatar fields from the row view by id when constructed, and
 * nulls them on unbind. Construction is marked for the UI thread, and an overriding unbind must
 * call this one.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class LineupViewHolder_ViewBinding implements Unbinder {
  private LineupViewHolder target;

  @UiThread
  public LineupViewHolder_ViewBinding(LineupViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_lineup_name, "field 'tvName'", TextView.class);
    // Each lookup throws if the id is missing or the view has another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_lineup_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivAvatar = null;
  }
}
