/*
 * Connects ScorerExpanded to its layout: it looks up each of the fifteen @BindView fields by id in
 * the root view and attaches click listeners to the 'more' and 'unfollow' labels, which call the
 * target's onClickSeeMore and onClickDismiss. unbind reverses both steps, nulling the fields and
 * detaching the listeners, and may run only once.
 */
package com.vellabex.vellabex.view.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class ScorerExpanded_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ScorerExpanded target;

  /**
   * Holds the 'more' label so unbind can detach its click listener.
   */
  private View view2131362454;

  /**
   * Holds the 'unfollow' label for the same reason.
   */
  private View view2131362457;

  /**
   * target is final so the anonymous click listeners can capture it.
   */
  public ScorerExpanded_ViewBinding(final ScorerExpanded target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view is of another type,
    // so a layout mismatch fails at bind time rather than on a later update.
    target.ivHomeTeam = Utils.findRequiredViewAsType(source, R.id.iv_scorer_expanded_hometeam_logo, "field 'ivHomeTeam'", ImageView.class);
    target.tvHomeTeamGoals = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_hometeam_goals, "field 'tvHomeTeamGoals'", TextView.class);
    target.tvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_hometeam_name, "field 'tvHomeTeamName'", TextView.class);
    target.tvHomeTeamPenalties = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_hometeam_penalties, "field 'tvHomeTeamPenalties'", TextView.class);
    target.tvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_hometeam_score, "field 'tvHomeTeamScore'", TextView.class);
    target.ivAwayTeam = Utils.findRequiredViewAsType(source, R.id.iv_scorer_expanded_awayteam_logo, "field 'ivAwayTeam'", ImageView.class);
    target.tvAwayTeamGoals = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_awayteam_goals, "field 'tvAwayTeamGoals'", TextView.class);
    target.tvAwayTeamName = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_awayteam_name, "field 'tvAwayTeamName'", TextView.class);
    target.tvAwayTeamPenalties = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_awayteam_penalties, "field 'tvAwayTeamPenalties'", TextView.class);
    target.tvAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_awayteam_score, "field 'tvAwayTeamScore'", TextView.class);
    target.llGoalsContainer = Utils.findRequiredViewAsType(source, R.id.ll_scorer_expanded_goals_container, "field 'llGoalsContainer'", LinearLayout.class);
    target.llPenaltiesContainer = Utils.findRequiredViewAsType(source, R.id.ll_scorer_expanded_penalties_container, "field 'llPenaltiesContainer'", LinearLayout.class);
    target.tvChannels = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_channel, "field 'tvChannels'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_status, "field 'tvStatus'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_scorer_expanded_timer, "field 'tvTimer'", TextView.class);
    // The description names the method, so a missing view is reported against it.
    view = Utils.findRequiredView(source, R.id.tv_scorer_expanded_more, "method 'onClickSeeMore'");
    view2131362454 = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
    // double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSeeMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scorer_expanded_unfollow, "method 'onClickDismiss'");
    view2131362457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ScorerExpanded target = this.target;
    // A second unbind throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeTeam = null;
    target.tvHomeTeamGoals = null;
    target.tvHomeTeamName = null;
    target.tvHomeTeamPenalties = null;
    target.tvHomeTeamScore = null;
    target.ivAwayTeam = null;
    target.tvAwayTeamGoals = null;
    target.tvAwayTeamName = null;
    target.tvAwayTeamPenalties = null;
    target.tvAwayTeamScore = null;
    target.llGoalsContainer = null;
    target.llPenaltiesContainer = null;
    target.tvChannels = null;
    target.tvStatus = null;
    target.tvTimer = null;

    // Detaching the listeners drops the views' references to the target through the anonymous
    // classes.
    view2131362454.setOnClickListener(null);
    view2131362454 = null;
    view2131362457.setOnClickListener(null);
    view2131362457 = null;
  }
}
