package com.vellabex.vellabex;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;
import com.vellabex.stub.StubServer;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Token;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.interactor.TokenInteractor;
import com.vellabex.vellabex.interactor.impl.TokenInteractorImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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
        // The system property marks the server as started, so later calls in the same JVM reuse
        // it. The method is synchronized so that two callers cannot both start one.
        if (System.getProperty("vellabex.server") == null) {
            // A zone where it is now about noon keeps the stub's live and coming matches on today's date.
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
            // Port 0 lets the system choose a free port, which is read back below.
            StubServer server = StubServer.start(0);
            System.setProperty("vellabex.server", "http://127.0.0.1:" + server.getPort());
        }
        // Providers are set up on every call, not only the first, because each test gets a fresh
        // application.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.vellabex.vellabex.com.squareup.picasso");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.vellabex.vellabex.firebaseinitprovider");
    }

    /**
     * Starts the stub backends and gets an access token the way HomeActivity's start does, for
     * screens opened without it.
     */
    public static void signIn() throws Exception {
        startServer();
        UserPreferences preferences = new UserPreferences(RuntimeEnvironment.getApplication());
        // Both callbacks are empty; success is seen only through the token stored in preferences,
        // polled below.
        new TokenInteractorImpl(RuntimeEnvironment.getApplication()).getAccessToken(new TokenInteractor.TokenReceiver() {
            @Override
            public void onSuccess(Token token) {
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
        if (!waitFor(() -> preferences.getAccessToken() != null, 10000)) {
            throw new AssertionError("no access token");
        }
    }

    /** The entity with that uuid from a list the app's interactor fetches, e.g. competitions. */
    public static <T extends JuanEntity> T fetch(Consumer<JuanInteractor.EntityListReceiver<T>> request, String uuid) {
        AtomicReference<T> found = new AtomicReference<>();
        request.accept(new JuanInteractor.EntityListReceiver<T>() {
            @Override
            public void onResponse(EntityListWrapper<T> response) {
                // With duplicate uuids the last match wins. An empty list leaves found null until
                // the timeout.
                response.getData().stream().filter(e -> uuid.equals(e.getUuid())).forEach(found::set);
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
        if (!waitFor(() -> found.get() != null, 10000)) {
            throw new AssertionError("not found: " + uuid);
        }
        return found.get();
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        // Wall-clock time bounds the wait rather than the looper's clock, because the background
        // network threads run in real time.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, such as results posted back from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interruption ends the wait as a failure.
                return false;
            }
        }
        // One last idle and check after the deadline, so a result that arrived during the final
        // sleep still counts.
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
        // isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out, and every line is trimmed.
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
