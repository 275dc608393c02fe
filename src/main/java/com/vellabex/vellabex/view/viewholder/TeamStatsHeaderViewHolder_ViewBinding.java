/*
 * Links the six column TextViews of TeamStatsHeaderViewHolder to their views in the row layout,
 * and clears them on unbind, following the same steps as the footer's binding.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TeamStatsHeaderViewHolder_ViewBinding implements Unbinder {
  private TeamStatsHeaderViewHolder target;

  @UiThread
  public TeamStatsHeaderViewHolder_ViewBinding(TeamStatsHeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when its id is missing under source or the
    // view is not a TextView.
    target.tvColumn1 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_header_column1, "field 'tvColumn1'", TextView.class);
    target.tvColumn2 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_header_column2, "field 'tvColumn2'", TextView.class);
    target.tvColumn3 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_header_column3, "field 'tvColumn3'", TextView.class);
    target.tvColumn4 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_header_column4, "field 'tvColumn4'", TextView.class);
    target.tvColumn5 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_header_column5, "field 'tvColumn5'", TextView.class);
    target.tvColumn6 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_header_column6, "field 'tvColumn6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStatsHeaderViewHolder target = this.target;
    // unbind works only once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's bindData would throw on its first setText.
    target.tvColumn1 = null;
    target.tvColumn2 = null;
    target.tvColumn3 = null;
    target.tvColumn4 = null;
    target.tvColumn5 = null;
    target.tvColumn6 = null;
  }
}
