package com.vellabex.vellabex;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;
import com.vellabex.stub.StubServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub backends once per test JVM, points the app at them and waits for the app's
 * background loads while running the main looper.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the stub backends once and points the app at them, then starts the manifest's
     * providers (Picasso, Firebase), which the system creates before the first activity.
     */
    public static synchronized void startServer() throws Exception {
        if (System.getProperty("vellabex.server") == null) {
            StubServer server = StubServer.start(0);
            System.setProperty("vellabex.server", "http://127.0.0.1:" + server.getPort());
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.vellabex.vellabex.com.squareup.picasso");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.vellabex.vellabex.firebaseinitprovider");
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Advances the clock of the main looper, e.g. past the five second interstitial fallback. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        SystemClock.sleep(0);
    }

    /** The texts of every shown TextView below root, one a line, in layout order. */
    public static String visibleTexts(View root) {
        StringBuilder builder = new StringBuilder();
        collect(root, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                builder.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                collect(group.getChildAt(index), builder);
            }
        }
    }
}
