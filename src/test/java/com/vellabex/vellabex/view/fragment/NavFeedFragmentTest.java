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
    }
}
