/*
 * Looks up the name, follow button, more button and avatar views of a SuggestionViewHolder by id,
 * stores them in its public fields, and clears them in unbind. The stored holder reference marks
 * the binding as live, so unbind works only once.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.vellabex.vellabex.R;

public class SuggestionViewHolder_ViewBinding implements Unbinder {
    private SuggestionViewHolder target;

    @UiThread
    public SuggestionViewHolder_ViewBinding(SuggestionViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_suggestion_name, "field 'tvName'");
        target.tvName = Utils.castView(view, R.id.tv_suggestion_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_suggestion_follow, "field 'btnFollow'");
        target.btnFollow = Utils.castView(view, R.id.btn_suggestion_follow, "field 'btnFollow'", MaterialButton.class);
        // This lookup is not required. A layout without the more button yields null, castView
        // passes the null through, and ibMore stays null, which toggleButtons checks for.
        view = source.findViewById(R.id.ib_suggestion_more);
        target.ibMore = Utils.castView(view, R.id.ib_suggestion_more, "field 'ibMore'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.iv_suggestion_avatar, "field 'ivAvatar'");
        target.ivAvatar = Utils.castView(view, R.id.iv_suggestion_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionViewHolder target = this.target;
        // If unbind has already run, target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.btnFollow = null;
        target.ibMore = null;
        target.ivAvatar = null;
    }
}
