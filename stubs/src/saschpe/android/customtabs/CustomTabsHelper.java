/*
 * Replacement for saschpe.android.customtabs.CustomTabsHelper (saschpe's customtabs library),
 * which no registry here serves; written for this project from its callers. It opens a URL as a
 * custom tab (androidx.browser) in a browser that offers the custom tabs service, else through
 * the given fallback.
 */
package saschpe.android.customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

import java.util.ArrayList;
import java.util.List;

public final class CustomTabsHelper {
    /** Extra of a custom tab intent: an intent of a service the browser binds to keep the app alive. */
    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    private CustomTabsHelper() {
    }

    /** Opens a URL when no browser with custom tabs exists. */
    public interface CustomTabFallback {
        void openUri(Context context, Uri uri);
    }

    /**
     * Asks the browser to keep this app's process alive (bound to {@link KeepAliveService})
     * while the tab shows.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getName());
        intent.putExtra(EXTRA_KEEP_ALIVE, keepAliveIntent);
    }

    /**
     * Opens uri in a custom tab when an installed browser offers the custom tabs service,
     * else hands it to the fallback.
     */
    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        // Looked up on every call, while the library's helper caches the first answer.
        String packageName = getCustomTabsPackage(context);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(context, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(context, uri);
        }
    }

    /** The package of a browser that offers the custom tabs service (the default one first), or null. */
    private static String getCustomTabsPackage(Context context) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        List<String> browsers = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager()
                .queryIntentActivities(viewIntent, PackageManager.MATCH_ALL)) {
            browsers.add(info.activityInfo.packageName);
        }
        return CustomTabsClient.getPackageName(context, browsers);
    }
}
