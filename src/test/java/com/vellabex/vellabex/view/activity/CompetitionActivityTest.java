package com.vellabex.vellabex.view.activity;

import android.content.Intent;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.interactor.impl.CompetitionInteractorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {

    /** Opens the competition as the discover suggestions and the ticker's header do. */
    private static CompetitionActivity open(String uuid) throws Exception {
        AppTestSupport.signIn();
        Competition competition = AppTestSupport.fetch(r -> new CompetitionInteractorImpl(RuntimeEnvironment.getApplication())
                .list(20, 0, "", r), uuid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)
                .putExtra("com.vellabex.vellabex.data.constant.extra.COMPETITION", competition);
        return Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        for (String uuid : new String[] {"comp-continental", "comp-copa"}) {
            CompetitionActivity activity = open(uuid);
            AppTestSupport.waitFor(() -> false, 4000);
            System.out.println("=== texts " + uuid + "\n" + AppTestSupport.visibleTexts(activity.getWindow().getDecorView()));
            activity.viewPager.setCurrentItem(2);
            AppTestSupport.waitFor(() -> false, 1000);
            androidx.viewpager.widget.ViewPager stats = activity.findViewById(com.vellabex.vellabex.R.id.vp_tabstats);
            stats.setCurrentItem(3);
            AppTestSupport.waitFor(() -> false, 3000);
            System.out.println("=== texts stats " + uuid + "\n" + AppTestSupport.visibleTexts(activity.getWindow().getDecorView()));
        }
    }
}
