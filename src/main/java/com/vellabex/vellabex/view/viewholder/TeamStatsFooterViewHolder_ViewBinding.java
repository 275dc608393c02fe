/*
 * Connects TeamStatsFooterViewHolder's twelve annotated TextView fields to views inside the row
 * layout, and disconnects them later. ButterKnife.bind, called from the holder's constructor,
 * reaches this class. The constructor looks up each id under source and writes the result straight
 * into the target's fields, so those fields cannot be private. unbind reverses this once and
 * refuses a second call.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TeamStatsFooterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. unbind sets it to null, and the null also marks that the
   * bindings were cleared.
   */
  private TeamStatsFooterViewHolder target;

  @UiThread
  public TeamStatsFooterViewHolder_ViewBinding(TeamStatsFooterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent under
    // source or the view is not a TextView. A layout missing any of these twelve ids therefore
    // fails when the holder is built, not later in bindData.
    target.tvAbbreviation1 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_abbreviation1, "field 'tvAbbreviation1'", TextView.class);
    target.tvAbbreviation2 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_abbreviation2, "field 'tvAbbreviation2'", TextView.class);
    target.tvAbbreviation3 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_abbreviation3, "field 'tvAbbreviation3'", TextView.class);
    target.tvAbbreviation4 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_abbreviation4, "field 'tvAbbreviation4'", TextView.class);
    target.tvAbbreviation5 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_abbreviation5, "field 'tvAbbreviation5'", TextView.class);
    target.tvAbbreviation6 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_abbreviation6, "field 'tvAbbreviation6'", TextView.class);
    target.tvDescription1 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_description1, "field 'tvDescription1'", TextView.class);
    target.tvDescription2 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_description2, "field 'tvDescription2'", TextView.class);
    target.tvDescription3 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_description3, "field 'tvDescription3'", TextView.class);
    target.tvDescription4 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_description4, "field 'tvDescription4'", TextView.class);
    target.tvDescription5 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_description5, "field 'tvDescription5'", TextView.class);
    target.tvDescription6 = Utils.findRequiredViewAsType(source, R.id.tv_teamstats_footer_description6, "field 'tvDescription6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the method null this.target and still reach the holder's
    // fields below.
    TeamStatsFooterViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field drops the holder's references to the row's views. A bindData call
    // after this would throw a NullPointerException on its first view access.
    target.tvAbbreviation1 = null;
    target.tvAbbreviation2 = null;
    target.tvAbbreviation3 = null;
    target.tvAbbreviation4 = null;
    target.tvAbbreviation5 = null;
    target.tvAbbreviation6 = null;
    target.tvDescription1 = null;
    target.tvDescription2 = null;
    target.tvDescription3 = null;
    target.tvDescription4 = null;
    target.tvDescription5 = null;
    target.tvDescription6 = null;
  }
}
