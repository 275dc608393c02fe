/*
 * Links GroupHeaderViewHolder's group-name field to its TextView by id when constructed, and sets
 * it back to null on unbind, which also drops the target so a second unbind fails.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class GroupHeaderViewHolder_ViewBinding implements Unbinder {
  private GroupHeaderViewHolder target;

  @UiThread
  public GroupHeaderViewHolder_ViewBinding(GroupHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or holds another view type.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_header_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
