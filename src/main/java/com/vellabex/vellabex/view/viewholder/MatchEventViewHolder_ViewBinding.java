/*
 * Looks up the views of a match event row inside a source view and stores them in the fields of a
 * MatchEventViewHolder, then clears those fields again on unbind. The minute, event icon, event
 * type and team logo are required lookups, while the nine player and substitution views are
 * optional, so one holder class can serve layouts that lack some of them. unbind nulls the same
 * thirteen fields and can run only once per binding.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class MatchEventViewHolder_ViewBinding implements Unbinder {
  private MatchEventViewHolder target;

  public MatchEventViewHolder_ViewBinding(MatchEventViewHolder target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from source or the view is not of the given
    // class, and the quoted field name goes into that error message.
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_matchevent_leftbar_minute, "field 'tvMinute'", TextView.class);
    target.ivEventIcon = Utils.findRequiredViewAsType(source, R.id.iv_matchevent_leftbar_icon, "field 'ivEventIcon'", ImageView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_matchevent_header_type, "field 'tvEventType'", TextView.class);
    target.ivTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_matchevent_header_team, "field 'ivTeamLogo'", ImageView.class);
    // An optional lookup leaves the field null when the id is absent, so any code reading the
    // player and substitution fields must allow for null.
    target.tvPlayer = Utils.findOptionalViewAsType(source, R.id.tv_matchevent_player_name, "field 'tvPlayer'", TextView.class);
    target.tvDescription = Utils.findOptionalViewAsType(source, R.id.tv_matchevent_subtype, "field 'tvDescription'", TextView.class);
    target.ivPlayer = Utils.findOptionalViewAsType(source, R.id.iv_matchevent_player, "field 'ivPlayer'", ImageView.class);
    target.tvPlayerInName = Utils.findOptionalViewAsType(source, R.id.tv_matchevent_player_in_name, "field 'tvPlayerInName'", TextView.class);
    target.tvPlayerInNumber = Utils.findOptionalViewAsType(source, R.id.tv_matchevent_player_in_number, "field 'tvPlayerInNumber'", TextView.class);
    target.tvPlayerOutName = Utils.findOptionalViewAsType(source, R.id.tv_matchevent_player_out_name, "field 'tvPlayerOutName'", TextView.class);
    target.tvPlayerOutNumber = Utils.findOptionalViewAsType(source, R.id.tv_matchevent_player_out_number, "field 'tvPlayerOutNumber'", TextView.class);
    target.ivPlayerIn = Utils.findOptionalViewAsType(source, R.id.iv_matchevent_player_in, "field 'ivPlayerIn'", ImageView.class);
    target.ivPlayerOut = Utils.findOptionalViewAsType(source, R.id.iv_matchevent_player_out, "field 'ivPlayerOut'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchEventViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later call fail at the check above.
    this.target = null;

    target.tvMinute = null;
    target.ivEventIcon = null;
    target.tvEventType = null;
    target.ivTeamLogo = null;
    target.tvPlayer = null;
    target.tvDescription = null;
    target.ivPlayer = null;
    target.tvPlayerInName = null;
    target.tvPlayerInNumber = null;
    target.tvPlayerOutName = null;
    target.tvPlayerOutNumber = null;
    target.ivPlayerIn = null;
    target.ivPlayerOut = null;
  }
}
