/*
 * Looks up the ticker fragment's empty image, refresh layout and list by id and nulls all three on
 * unbind.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TabTickerFragment_ViewBinding implements Unbinder {
  private TabTickerFragment target;

  public TabTickerFragment_ViewBinding(TabTickerFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the layout or has the wrong
    // view type.
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_ticker_nomatches, "field 'ivEmpty'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_ticker, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ticker_competition, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabTickerFragment target = this.target;
    // The target is nulled before the fields, so any later unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmpty = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
