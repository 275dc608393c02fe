/*
 * Finds the pager, ad banner and banner container views inside the given root view and stores them
 * in the matching NavTickerFragment fields; unbind later sets those fields back to null.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.custom.InfiniteViewPager;

public class NavTickerFragment_ViewBinding implements Unbinder {
  private NavTickerFragment target;

  public NavTickerFragment_ViewBinding(NavTickerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root view or the view is not of the
    // requested type, so every view listed here must exist in the layout.
    target.infiniteViewPager = Utils.findRequiredViewAsType(source, R.id.ivp_ticker, "field 'infiniteViewPager'", InfiniteViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_ticker, "field 'banner'", PublisherAdView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.container_ticker_banner, "field 'bannerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NavTickerFragment target = this.target;
    // Unbinding is one-shot: the target is nulled just below, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infiniteViewPager = null;
    target.banner = null;
    target.bannerContainer = null;
  }
}
