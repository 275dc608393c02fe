/*
 * Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
 * Player API), which no registry here serves. The stand-in player always initializes, so only
 * success exists.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
