/*
 * Binds playerView and routes clicks on the close button to onClosePlayer of a
 * YoutubePlayerActivity, then undoes both on unbind. The close button's view is kept in
 * view2131362029 so that unbind can remove its listener. The one-argument constructor uses the
 * window's decor view as the lookup root.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.vellabex.vellabex.R;

public class YoutubePlayerActivity_ViewBinding implements Unbinder {

    private YoutubePlayerActivity target;
    private View view2131362029;

    public YoutubePlayerActivity_ViewBinding(YoutubePlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YoutubePlayerActivity_ViewBinding(final YoutubePlayerActivity target, View source) {
        this.target = target;

        View view;
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'playerView'", YouTubePlayerView.class);
        // findRequiredView fails with a message naming onClosePlayer if the close button id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.ib_youtube_close, "method 'onClosePlayer'");
        view2131362029 = view;
        // DebouncingOnClickListener ignores clicks that follow each other too quickly, so rapid
        // taps call onClosePlayer only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClosePlayer();
            }
        });
    }

    @Override
    public void unbind() {
        YoutubePlayerActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        // Removing the listener drops the anonymous class's hold on the activity held in target.
        view2131362029.setOnClickListener(null);
        view2131362029 = null;
    }
}
