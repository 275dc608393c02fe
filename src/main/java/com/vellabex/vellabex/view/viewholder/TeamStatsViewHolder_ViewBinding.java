/*
 * Links TeamStatsViewHolder's ten annotated fields to views inside the row layout, and clears them
 * on unbind. The fields are eight TextViews, one ImageView and one LinearLayout.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TeamStatsViewHolder_ViewBinding implements Unbinder {
  private TeamStatsViewHolder target;

  @UiThread
  public TeamStatsViewHolder_ViewBinding(TeamStatsViewHolder target, View source) {
    this.target = target;

    // Each lookup requires its id to exist under source with the requested class; otherwise it
    // throws with the quoted field name. A layout lacking any of these ten views therefore fails
    // when the holder is built.
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_label3, "field 'tvLabel3'", TextView.class);
    target.tvLabel4 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_label4, "field 'tvLabel4'", TextView.class);
    target.tvLabel5 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_label5, "field 'tvLabel5'", TextView.class);
    target.tvLabel6 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_label6, "field 'tvLabel6'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_ranking, "field 'tvRanking'", TextView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_team, "field 'tvTeamName'", TextView.class);
    // The avatar and the team container are checked against ImageView and LinearLayout rather than
    // TextView.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teamstats_avatar, "field 'ivAvatar'", ImageView.class);
    target.llTeam = Utils.findRequiredViewAsType(source, R.id.ll_teamstats_team, "field 'llTeam'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStatsViewHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field, including ivAvatar and llTeam, so the holder keeps no reference to the
    // row's views.
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvLabel4 = null;
    target.tvLabel5 = null;
    target.tvLabel6 = null;
    target.tvRanking = null;
    target.tvTeamName = null;
    target.ivAvatar = null;
    target.llTeam = null;
  }
}
