package com.vellabex.vellabex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does (README: "Start the app"): the stub backends, then
 * HomeActivity from the launcher intent; once the first load is done it prints the texts the
 * screen shows and saves a picture of it to target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // The stub server and providers must be up before the activity is built, since its start
        // loads from the backend.
        AppTestSupport.startServer();
        // The launcher's entry: the enabled icon alias, whose target is HomeActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.vellabex.vellabex");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launcher);
        // setup() runs the activity through create, start, resume and visible, so its views are
        // laid out and sized for the picture below.
        HomeActivity activity = controller.setup().get();
        View root = activity.getWindow().getDecorView();
        // Moves the main looper's clock 5 seconds on, so delayed posts such as the interstitial
        // fallback run now.
        AppTestSupport.advance(5000);
        // Waits up to 20 seconds in real time for the feed's adapter to hold more than one item.
        AppTestSupport.waitFor(() -> {
            RecyclerView list = root.findViewById(R.id.recyclerview_recentarticle_feed);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        }, 20000);
        System.out.println("=== HomeActivity shows ===");
        System.out.print(AppTestSupport.visibleTexts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist under the working directory, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screen saved to target/home.png ===");
    }
}
