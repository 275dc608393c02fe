package com.vellabex.vellabex.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.prefs.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FollowActivityTest {

    @Test
    public void spike() throws Exception {
        ShadowLog.stream = System.out;
        AppTestSupport.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> home.bottomNavigation.getVisibility() == View.VISIBLE, 10000));
        home.bottomNavigation.setSelectedItemId(R.id.nav_discover);
        AppTestSupport.waitFor(() -> false, 2000);
        System.out.println("DISCOVER:\n" + AppTestSupport.visibleTexts(home.getWindow().getDecorView()));
        UserPreferences p = new UserPreferences(RuntimeEnvironment.getApplication());
        System.out.println("TOKENS " + p.getAccessToken() + " / " + p.getDeviceToken());
        ShadowActivity shadow = shadowOf(home);
        shadow.clickMenuItem(R.id.option_nav_discover_edit);
        Intent next = shadow.getNextStartedActivity();
        System.out.println("NEXT " + next);
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, next).setup().get();
        follow.viewPager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> false, 3000);
        System.out.println("FOLLOW:\n" + AppTestSupport.visibleTexts(follow.getWindow().getDecorView()));
        RecyclerView teams = ((com.vellabex.vellabex.view.pageradapter.EntitySuggestionPagerAdapter) follow.viewPager.getAdapter()).getFragmentByTabPosition(1).getView().findViewById(R.id.rv_competitionsuggestion);
        int row = -1;
        for (int i = 0; i < teams.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(teams.getChildAt(i)).contains("Capital")) row = i;
        }
        System.out.println("ROW " + row);
        teams.getChildAt(row).findViewById(R.id.ib_suggestion_more).performClick();
        AppTestSupport.waitFor(() -> false, 500);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) follow.getSupportFragmentManager().findFragmentByTag("SuggestionDialog");
        System.out.println("DIALOG:\n" + AppTestSupport.visibleTexts(dialog.getDialog().getWindow().getDecorView()));
        dialog.getDialog().findViewById(R.id.tv_suggestion_dialog_follow).performClick();
        AppTestSupport.waitFor(() -> false, 3000);
        System.out.println("AFTER:\n" + AppTestSupport.visibleTexts(teams));
        System.out.println("TOKENS " + p.getAccessToken() + " / " + p.getDeviceToken());
        System.out.println("PREF " + new com.vellabex.vellabex.interactor.impl.TeamInteractorImpl(follow).alreadyFollow("team-capital"));
    }
}
