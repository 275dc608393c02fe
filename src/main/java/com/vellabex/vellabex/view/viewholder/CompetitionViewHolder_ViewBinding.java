/*
 * Connects the logo image and name text of CompetitionViewHolder to the item layout through
 * required lookups. These throw when an id is absent or has the wrong type, and unbind nulls both
 * fields.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class CompetitionViewHolder_ViewBinding implements Unbinder {
  private CompetitionViewHolder target;

  public CompetitionViewHolder_ViewBinding(CompetitionViewHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_competitionitem_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_competitionitem_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CompetitionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails with IllegalStateException
    // instead of running again.
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
  }
}
