/*
 * Binds the ten view fields of a MatchViewHolder from a source view and nulls them again on
 * unbind. Every lookup is required, so a layout missing any of these ids fails when the binding is
 * built instead of leaving a null field for bindData to hit. The two dashed lines are looked up as
 * plain views without a type check, and unbind refuses a second call.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class MatchViewHolder_ViewBinding implements Unbinder {
  private MatchViewHolder target;

  public MatchViewHolder_ViewBinding(MatchViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is absent or the view is not of the named class, naming
    // the field in the message.
    target.ivAwayTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_matchitem_awayteam_logo, "field 'ivAwayTeamLogo'", ImageView.class);
    target.ivHomeTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_matchitem_hometeam_logo, "field 'ivHomeTeamLogo'", ImageView.class);
    target.tvAwayTeamName = Utils.findRequiredViewAsType(source, R.id.tv_matchitem_awayteam_name, "field 'tvAwayTeamName'", TextView.class);
    target.tvAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_matchitem_awayteam_score, "field 'tvAwayTeamScore'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_matchitem_channel, "field 'tvChannel'", TextView.class);
    target.tvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_matchitem_hometeam_name, "field 'tvHomeTeamName'", TextView.class);
    target.tvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_matchitem_hometeam_score, "field 'tvHomeTeamScore'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_matchitem_timer, "field 'tvTimer'", TextView.class);
    // findRequiredView returns a plain View, which matches the View-typed fields, so no class is
    // checked for these two.
    target.dashedLineTop = Utils.findRequiredView(source, R.id.match_dashedline_top, "field 'dashedLineTop'");
    target.dashedLineBottom = Utils.findRequiredView(source, R.id.match_dashedline_bottom, "field 'dashedLineBottom'");
  }

  @Override
  public void unbind() {
    MatchViewHolder target = this.target;
    // A null target marks an unbind already done, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAwayTeamLogo = null;
    target.ivHomeTeamLogo = null;
    target.tvAwayTeamName = null;
    target.tvAwayTeamScore = null;
    target.tvChannel = null;
    target.tvHomeTeamName = null;
    target.tvHomeTeamScore = null;
    target.tvTimer = null;
    target.dashedLineTop = null;
    target.dashedLineBottom = null;
  }
}
