/*
 * Extends the one-cell bindings with the second and third cells' play buttons and images. It looks
 * each one up by id after the parent's lookups, and unbind clears them before delegating up the
 * chain.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class ArticleThreeCellViewHolder_ViewBinding extends ArticleOneCellViewHolder_ViewBinding {
  private ArticleThreeCellViewHolder target;

  public ArticleThreeCellViewHolder_ViewBinding(ArticleThreeCellViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup here is required, so any layout given to this holder must contain all four ids
    // or construction throws.
    target.ibPlayCell2 = Utils.findRequiredViewAsType(source, R.id.ib_postitem_cell_2, "field 'ibPlayCell2'", ImageButton.class);
    target.ibPlayCell3 = Utils.findRequiredViewAsType(source, R.id.ib_postitem_cell_3, "field 'ibPlayCell3'", ImageButton.class);
    target.ivCell2 = Utils.findRequiredViewAsType(source, R.id.iv_postitem_cell_2, "field 'ivCell2'", ImageView.class);
    target.ivCell3 = Utils.findRequiredViewAsType(source, R.id.iv_postitem_cell_3, "field 'ivCell3'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleThreeCellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.ibPlayCell2 = null;
    target.ibPlayCell3 = null;
    target.ivCell2 = null;
    target.ivCell3 = null;

    super.unbind();
  }
}
