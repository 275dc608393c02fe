/*
 * Checks that the launcher intent resolves to HomeActivity through an alias, and that the bottom
 * navigation shows exactly one of the three section fragments at a time. It also checks that a
 * recreated activity holds exactly three fragments with the feed shown. assertShown compares each
 * section's hidden flag with the one expected.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsFromLauncherAndSwitchesSections() throws Exception {
        AppTestSupport.startServer();
        // The launcher entry is the enabled icon alias, which opens HomeActivity.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // The launch intent names the enabled alias rather than HomeActivity; targetActivity
        // resolves that alias to the activity it opens.
        Intent launcher = packageManager.getLaunchIntentForPackage("com.vellabex.vellabex");
        assertEquals(HomeActivity.class.getName(),
                packageManager.getActivityInfo(launcher.getComponent(), 0).targetActivity);
        // The controller is kept so that the same activity can be recreated at the end.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        HomeActivity activity = controller.get();

        // The failed interstitial reveals the content and selects the feed.
        assertTrue(AppTestSupport.waitFor(() -> activity.bottomNavigation.getVisibility() == View.VISIBLE, 10000));
        assertShown(activity, "NavFeedFragment");

        activity.bottomNavigation.setSelectedItemId(R.id.nav_ticker);
        // The condition is never true, so this is a 200 ms pause for the fragment transaction to
        // run.
        AppTestSupport.waitFor(() -> false, 200);
        assertShown(activity, "NavTickerFragment");

        activity.bottomNavigation.setSelectedItemId(R.id.nav_discover);
        AppTestSupport.waitFor(() -> false, 200);
        assertShown(activity, "NavDiscoverFragment");
        assertEquals(R.id.nav_discover, activity.bottomNavigation.getSelectedItemId());

        // Recreated, e.g. when the dark theme changes, the screen holds each section once, and
        // the ticker's and discover's pages stay inside their sections.
        HomeActivity recreated = controller.recreate().get();
        assertTrue(AppTestSupport.waitFor(() -> recreated.bottomNavigation.getVisibility() == View.VISIBLE, 10000));
        // Three fragments means that no section was added a second time on recreation.
        assertEquals(3, recreated.getSupportFragmentManager().getFragments().size());
        assertShown(recreated, "NavFeedFragment");
    }

    private static void assertShown(HomeActivity activity, String tag) {
        for (String section : new String[] {"NavFeedFragment", "NavTickerFragment", "NavDiscoverFragment"}) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(section);
            // Passes only when the tagged section is not hidden and the other two are; the
            // section's name is the failure message.
            assertEquals(section, section.equals(tag), !fragment.isHidden());
        }
    }
}
