/*
 * Adds the main play button to the base article bindings. The constructor runs the base lookups
 * first and then its own. unbind nulls the button before the base unbind clears the shared fields.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class ArticleOneCellViewHolder_ViewBinding extends ArticleViewHolder_ViewBinding {
  private ArticleOneCellViewHolder target;

  public ArticleOneCellViewHolder_ViewBinding(ArticleOneCellViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ibPlay1 = Utils.findRequiredViewAsType(source, R.id.ib_postitem_cell_1, "field 'ibPlay1'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ArticleOneCellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibPlay1 = null;

    super.unbind();
  }
}
