/*
 * Starts YoutubePlayerActivity with a video id extra and checks that the id appears among the
 * player view's visible texts.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.vellabex.vellabex.AppTestSupport;

import static org.junit.Assert.assertTrue;

/** The video screen as the feed and article open it: the player gets the given video id. */
@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerActivityTest {

    @Test
    public void playsTheGivenVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class)
                .putExtra("com.vellabex.vellabex.data.constant.extra.VIDEO_ID", "dQw4w9WgXcQ");
        YoutubePlayerActivity activity = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // The id is read back from the player view's texts, so this holds only if the activity
        // passed the extra on to the player.
        assertTrue(AppTestSupport.visibleTexts(activity.playerView).contains("dQw4w9WgXcQ"));
    }
}
