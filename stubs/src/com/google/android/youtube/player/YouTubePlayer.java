/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API),
 * which no registry here serves. Only the members the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video with this YouTube id. */
    void loadVideo(String videoId);

    /** What initializes players (the player view). */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
