/*
 * Replacement for saschpe.android.customtabs.WebViewFallback (saschpe's customtabs library), which
 * no registry here serves; written for this project from its callers. With no custom tabs
 * browser, it opens the URL with a plain ACTION_VIEW intent.
 */
package saschpe.android.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewFallback implements CustomTabsHelper.CustomTabFallback {

    @Override
    public void openUri(Context context, Uri uri) {
        // The library's fallback opens its own WebView activity instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
