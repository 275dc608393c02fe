/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API),
 * which no registry here serves. The player is not rebuilt: initialize always succeeds, and the
 * player shows the id of the video it is given as text in the view instead of playing it.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private static final String TAG = "YouTubePlayerView";

    private final TextView tvVideo;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tvVideo = new TextView(context);
        tvVideo.setTextColor(Color.WHITE);
        tvVideo.setGravity(Gravity.CENTER);
        addView(tvVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores the key and calls the listener before returning, while the real view answers
        // later.
        listener.onInitializationSuccess(this, videoId -> {
            Log.i(TAG, "loadVideo: " + videoId);
            tvVideo.setText("YouTube video: " + videoId);
        }, false);
    }
}
