package com.vellabex.vellabex.view.fragment;

import android.content.Intent;
import android.view.View;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavTickerFragmentTest {

    @Test
    public void probe() throws Exception {
        AppTestSupport.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.bottomNavigation.getVisibility() == View.VISIBLE, 10000));
        activity.bottomNavigation.setSelectedItemId(R.id.nav_ticker);
        NavTickerFragment ticker = (NavTickerFragment) activity.getSupportFragmentManager().findFragmentByTag("NavTickerFragment");
        View root = activity.getWindow().getDecorView();
        for (int step = 0; step < 4; step++) {
            AppTestSupport.waitFor(() -> false, 4000);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            System.out.println("STEP " + step + " raw " + ticker.infiniteViewPager.getRealCurrentItem() + " pos " + ticker.infiniteViewPager.getCurrentItem() + " last " + ticker.getLastDateDisplayed());
            for (int i = 0; i < 5; i++) {
                TabTickerFragment f = ticker.tabTickerFragmentArr[i];
                System.out.println(" tab " + i + " " + (f == null ? null : f.getArguments().getString("ARG_DATE") + " added " + f.isAdded() + " resumed " + f.isResumed()));
            }
            System.out.println("=== TEXT ===\n" + AppTestSupport.visibleTexts(ticker.getView()));
            ticker.infiniteViewPager.beginFakeDrag();
            for (int k = 0; k < 10; k++) { ticker.infiniteViewPager.fakeDragBy(-80); AppTestSupport.advance(10); }
            ticker.infiniteViewPager.endFakeDrag();
        }
    }
}
