/*
 * Plays one YouTube video in a player view. onCreate reads the video id from the intent extras and
 * starts player initialization with this activity as the listener. On success the video is loaded;
 * on failure either a recovery dialog or an error toast is shown. The close button finishes the
 * activity. The class extends YouTubeBaseActivity because YouTubePlayerView must be hosted by one.
 */
package com.vellabex.vellabex.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanView;
import com.vellabex.vellabex.data.constant.Constant;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements JuanView, YouTubePlayer.OnInitializedListener {

    public static final String TAG = "YoutubePlayerActivity";
    /**
     * Request code handed to the library's error recovery dialog.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1000;
    /**
     * Set in onCreate before initialize is called, so onInitializationSuccess can read it.
     */
    private String videoId;

    @BindView(R.id.playerview) public YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        ButterKnife.bind(this);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey(Constant.Extra.VIDEO_ID)) {
            videoId = extras.getString(Constant.Extra.VIDEO_ID);
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        } else {
            // Without the extra the player is never initialized. The user sees a short toast and
            // the activity stays open.
            showError("No se encontr\u00f3 el video solicitado.");
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // When wasRestored is true the player resumes its restored state, and loading the video
        // again would restart it.
        if (!wasRestored) {
            youTubePlayer.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Errors the user can fix get the library's own dialog. All other errors are logged with
        // their reason and shown as a toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Log.e(TAG, errorReason.toString());
            showError("Ocurri\u00f3 un error al inicializar el reproductor");
        }
    }

    /**
     * Nothing to set up here, because ButterKnife binds the player view in onCreate.
     */
    @Override
    public void setUpWidgets() {}

    @Override
    public void showSuccess(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void showError(String message) {
        Log.e(TAG, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Wired through YoutubePlayerActivity_ViewBinding as the debounced click handler of the close
     * button.
     */
    @OnClick(R.id.ib_youtube_close)
    public void onClosePlayer() {
        finish();
    }
}
