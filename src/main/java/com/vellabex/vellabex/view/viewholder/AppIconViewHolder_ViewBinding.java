/*
 * Connects the two public view fields of AppIconViewHolder to views in a row layout and clears
 * them again. The constructor looks each view up by id and type. unbind nulls the fields once and
 * rejects a second call.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class AppIconViewHolder_ViewBinding implements Unbinder {
  private AppIconViewHolder target;

  public AppIconViewHolder_ViewBinding(AppIconViewHolder target, View source) {
    this.target = target;

    // This is a required lookup. If the id is missing or the view has another type, it throws, and
    // the quoted field name appears in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_appicon_preview, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_appicon_label, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AppIconViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
