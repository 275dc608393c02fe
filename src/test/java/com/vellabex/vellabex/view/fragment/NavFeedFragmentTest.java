package com.vellabex.vellabex.view.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavFeedFragmentTest {

    @Test
    public void probe() throws Exception {
        AppTestSupport.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.bottomNavigation.getVisibility() == View.VISIBLE, 10000));
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recyclerview_recentarticle_feed);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 3, 15000);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("ITEMS " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) System.out.println("TYPE " + activity.getResources().getResourceEntryName(list.getAdapter().getItemViewType(i)));
        System.out.println("=== TEXT ===\n" + AppTestSupport.visibleTexts(root));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout srl = root.findViewById(R.id.swiperefreshlayout_feed);
        Object before = ((com.vellabex.vellabex.base.JuanAdapterImpl) list.getAdapter()).getItem(1).getPayload();
        System.out.println("BEFORE " + srl.isRefreshing() + " " + srl.isEnabled() + " " + srl.getWidth() + "x" + srl.getHeight() + " canScroll " + list.canScrollVertically(-1));
        long t = android.os.SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 300, 0));
        for (int y = 320; y < 1500; y += 100) srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 500, y, 0));
        srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, 500, 1500, 0));
        System.out.println("REFRESHING " + srl.isRefreshing());
        for (int k = 0; k < 10; k++) { AppTestSupport.advance(100); System.out.println("K " + k + " " + srl.isRefreshing() + " " + (((com.vellabex.vellabex.base.JuanAdapterImpl) list.getAdapter()).getItem(1).getPayload() != before)); }
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        for (int k = 0; k < 10; k++) { AppTestSupport.advance(100); root.draw(new android.graphics.Canvas(bm)); }
        AppTestSupport.waitFor(() -> false, 3000);
        Object after = ((com.vellabex.vellabex.base.JuanAdapterImpl) list.getAdapter()).getItem(1).getPayload();
        System.out.println("RELOADED " + (before != after) + " refreshing " + srl.isRefreshing());
        org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(activity);
        System.out.println("MENU search " + sa.clickMenuItem(R.id.option_nav_feed_search) + " " + sa.getNextStartedActivity());
        System.out.println("MENU settings " + sa.clickMenuItem(R.id.option_nav_feed_settings) + " " + sa.getNextStartedActivity());
    }
}
