/*
 * Looks up the row's PublisherAdView by id as a required view, which fails on a missing or
 * wrong-typed view. unbind clears the field and throws on a second call.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.vellabex.vellabex.R;

public class BetViewHolder_ViewBinding implements Unbinder {
  private BetViewHolder target;

  public BetViewHolder_ViewBinding(BetViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.adview_match, "field 'banner'", PublisherAdView.class);
  }

  @Override
  public void unbind() {
    BetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
