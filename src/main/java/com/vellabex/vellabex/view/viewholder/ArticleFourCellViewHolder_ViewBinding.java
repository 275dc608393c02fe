/*
 * Adds the fourth cell's play button and image to the three-cell bindings. The constructor runs
 * the parent lookups first and then its own. unbind clears its own two fields before handing on to
 * the parent's unbind.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class ArticleFourCellViewHolder_ViewBinding extends ArticleThreeCellViewHolder_ViewBinding {
  private ArticleFourCellViewHolder target;

  public ArticleFourCellViewHolder_ViewBinding(ArticleFourCellViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ibPlayCell4 = Utils.findRequiredViewAsType(source, R.id.ib_postitem_cell_4, "field 'ibPlayCell4'", ImageButton.class);
    target.ivCell4 = Utils.findRequiredViewAsType(source, R.id.iv_postitem_cell_4, "field 'ivCell4'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleFourCellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This level keeps its own target reference, separate from the parent's. This check guards a
    // second call only at this level, and the parent's unbind still checks its own reference.
    this.target = null;

    target.ibPlayCell4 = null;
    target.ivCell4 = null;

    super.unbind();
  }
}
