/*
 * Fills the five @BindView fields of ScorerCollapsed by looking each id up in the given root view,
 * and nulls them again in unbind. findRequiredViewAsType fails with the field name in its message
 * when a view is missing or of another type.
 */
package com.vellabex.vellabex.view.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class ScorerCollapsed_ViewBinding implements Unbinder {
  private ScorerCollapsed target;

  public ScorerCollapsed_ViewBinding(ScorerCollapsed target, View source) {
    this.target = target;

    target.ivHomeTeam = Utils.findRequiredViewAsType(source, R.id.iv_scorer_collapsed_hometeam_logo, "field 'ivHomeTeam'", ImageView.class);
    target.ivAwayTeam = Utils.findRequiredViewAsType(source, R.id.iv_scorer_collapsed_awayteam_logo, "field 'ivAwayTeam'", ImageView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_scorer_collapsed_timer, "field 'tvTimer'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_scorer_collapsed_score, "field 'tvScore'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_scorer_collapsed, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ScorerCollapsed target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated call detectable.
    this.target = null;

    target.ivHomeTeam = null;
    target.ivAwayTeam = null;
    target.tvTimer = null;
    target.tvScore = null;
    target.constraintLayout = null;
  }
}
