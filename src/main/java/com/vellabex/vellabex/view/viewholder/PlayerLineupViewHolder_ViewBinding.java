/*
 * Extends the LineupViewHolder binding: the super constructor runs first for the inherited fields,
 * then the three goal and substitution views are required from the same source. unbind clears this
 * class's fields before handing on to super.unbind.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class PlayerLineupViewHolder_ViewBinding extends LineupViewHolder_ViewBinding {
  /**
   * This typed reference is kept separately from the parent's so this class can run its own
   * already-cleared check.
   */
  private PlayerLineupViewHolder target;

  public PlayerLineupViewHolder_ViewBinding(PlayerLineupViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivEventGoal = Utils.findRequiredViewAsType(source, R.id.iv_lineup_event_goal, "field 'ivEventGoal'", ImageView.class);
    target.ivEventSubstitution = Utils.findRequiredViewAsType(source, R.id.iv_lineup_event_substitution, "field 'ivEventSubstitution'", ImageView.class);
    target.tvGoalCount = Utils.findRequiredViewAsType(source, R.id.tv_lineup_goal_count, "field 'tvGoalCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerLineupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEventGoal = null;
    target.ivEventSubstitution = null;
    target.tvGoalCount = null;

    // The parent's fields are cleared only after this class's own check has passed.
    super.unbind();
  }
}
