/*
 * Looks up the five row views of a PlayerStatsViewHolder, each one required and type-checked, and
 * nulls them on unbind. A missing or wrongly typed view makes construction throw, so bindData can
 * rely on every field being set.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class PlayerStatsViewHolder_ViewBinding implements Unbinder {
  private PlayerStatsViewHolder target;

  public PlayerStatsViewHolder_ViewBinding(PlayerStatsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another class, naming the field
    // in the error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_playerstats_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvColumn1 = Utils.findRequiredViewAsType(source, R.id.tv_playerstats_label1, "field 'tvColumn1'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_playerstats_player, "field 'tvPlayer'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_playerstats_ranking, "field 'tvRanking'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_playerstats_team, "field 'tvTeam'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerStatsViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so any repeated call fails at the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvColumn1 = null;
    target.tvPlayer = null;
    target.tvRanking = null;
    target.tvTeam = null;
  }
}
