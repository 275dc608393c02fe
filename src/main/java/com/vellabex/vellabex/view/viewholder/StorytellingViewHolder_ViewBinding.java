/*
 * Looks up the play button, image and title views of a StorytellingViewHolder by id, stores them
 * in its public fields, and clears them again in unbind. Each lookup is required, so a layout
 * missing any of the three ids fails with an IllegalStateException naming the field.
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

import com.vellabex.vellabex.R;

public class StorytellingViewHolder_ViewBinding implements Unbinder {
    private StorytellingViewHolder target;

    @UiThread
    public StorytellingViewHolder_ViewBinding(StorytellingViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_storytelling_play, "field 'ibPlay'");
        target.ibPlay = Utils.castView(view, R.id.ib_storytelling_play, "field 'ibPlay'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.iv_storytelling, "field 'imageView'");
        target.imageView = Utils.castView(view, R.id.iv_storytelling, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_storytelling_title, "field 'textView'");
        target.textView = Utils.castView(view, R.id.tv_storytelling_title, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorytellingViewHolder target = this.target;
        // Nulling target first makes unbind a one-time call; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibPlay = null;
        target.imageView = null;
        target.textView = null;
    }
}
