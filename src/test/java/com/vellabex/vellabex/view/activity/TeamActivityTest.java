package com.vellabex.vellabex.view.activity;

import android.content.Intent;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppTestSupport.signIn();
        Team team = AppTestSupport.fetch(r -> new TeamInteractorImpl(RuntimeEnvironment.getApplication())
                .list(20, 0, "", r), "team-sierra");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class)
                .putExtra("com.vellabex.vellabex.data.constant.extra.TEAM", team);
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> false, 4000);
        System.out.println("=== texts\n" + AppTestSupport.visibleTexts(activity.getWindow().getDecorView()));
        activity.viewPager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> false, 3000);
        System.out.println("=== texts cal\n" + AppTestSupport.visibleTexts(activity.getWindow().getDecorView()));
    }
}
