/*
 * Wires the eight view fields of ArticleViewHolder to a card layout and clears them again. Seven
 * lookups are required and fail when their id is missing or points to another view type. The image
 * wrapper lookup is optional. unbind may run only once, and the subclass bindings call it last.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class ArticleViewHolder_ViewBinding implements Unbinder {
  private ArticleViewHolder target;

  public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
    this.target = target;

    target.ivDashedLine = Utils.findRequiredViewAsType(source, R.id.iv_articleitem_dashedline, "field 'ivDashedLine'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_articleitem_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_articleitem_description, "field 'tvDescription'", TextView.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_postitem_main, "field 'ivMain'", ImageView.class);
    target.ibLike = Utils.findRequiredViewAsType(source, R.id.ib_interaction_appreciate, "field 'ibLike'", ImageButton.class);
    target.ibShare = Utils.findRequiredViewAsType(source, R.id.ib_interaction_share, "field 'ibShare'", ImageButton.class);
    target.tvLikeCounter = Utils.findRequiredViewAsType(source, R.id.tv_interaction_appreciation_count, "field 'tvLikeCounter'", TextView.class);
    // The optional lookup returns null when the layout has no such id. This matches the @Nullable
    // field that bindEntity null-checks.
    target.cvImageWrapper = Utils.findOptionalViewAsType(source, R.id.cv_post_image_wrapper, "field 'cvImageWrapper'", CardView.class);
  }

  @Override
  public void unbind() {
    ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field, including the optional wrapper, is nulled so the holder keeps no reference to
    // the card's views.
    target.ivDashedLine = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivMain = null;
    target.ibLike = null;
    target.ibShare = null;
    target.tvLikeCounter = null;
    target.cvImageWrapper = null;
  }
}
