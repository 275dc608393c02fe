/*
 * Binds the play button and the image of TabRecommendedFragment and routes their clicks to
 * onPlayClick and onImageClick. Each view is looked up as required and then cast, so a missing id
 * or a wrong type throws with the field name. Clicks go through DebouncingOnClickListener, which
 * filters out repeated clicks in quick succession, so a double tap starts one activity rather than
 * two. The clicked views are kept so that unbind can remove their listeners.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TabRecommendedFragment_ViewBinding implements Unbinder {
  private TabRecommendedFragment target;

  /**
   * Held only so unbind can detach the click listeners set on these views.
   */
  private View playClickView;
  private View imageClickView;

  public TabRecommendedFragment_ViewBinding(final TabRecommendedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_tab_recommended_play, "field 'ibPlay' and method 'onPlayClick'");
    target.ibPlay = Utils.castView(view, R.id.ib_tab_recommended_play, "field 'ibPlay'", ImageButton.class);
    playClickView = view;
    // The anonymous listener captures the final target parameter, not the field, so it still
    // reaches the fragment after unbind clears the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_recommended_image, "field 'ivImage' and method 'onImageClick'");
    target.ivImage = Utils.castView(view, R.id.iv_tab_recommended_image, "field 'ivImage'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    TabRecommendedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.ibPlay = null;
    target.ivImage = null;

    // Removing the listeners stops the views from holding the anonymous classes, which in turn
    // hold the fragment.
    playClickView.setOnClickListener(null);
    playClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
