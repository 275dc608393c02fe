/*
 * Looks up the header's title view by id into TagHeaderViewHolder.tvTitle, failing with an
 * IllegalStateException if the layout lacks it, and nulls the field in unbind.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class TagHeaderViewHolder_ViewBinding implements Unbinder {
    private TagHeaderViewHolder target;

    @UiThread
    public TagHeaderViewHolder_ViewBinding(TagHeaderViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_card_tag_header, "field 'tvTitle'");
        target.tvTitle = Utils.castView(view, R.id.tv_card_tag_header, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagHeaderViewHolder target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
