/*
 * Keeps inside the WebView only links whose URL contains the QUINIELA server address, and hands
 * the rest to another app through an ACTION_VIEW intent.
 */
package com.vellabex.vellabex.view.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellabex.vellabex.data.constant.ServerType;

public class JuanWebViewClient extends WebViewClient {

    private static String TAG = "JuanWebViewClient";

    private Context context;
    private String urlContent;

    public JuanWebViewClient(Context context, String urlContent){
        this.context = context;
        this.urlContent = urlContent;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(TAG, "onPageFinished");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        Log.d(TAG, "shouldOverrideUrlLoading.urlRequest: "+url);
        if(url.contains(ServerType.QUINIELA.getUrl())) return false;
        // If the loaded content is from that server, the clicked URL is opened; otherwise the
        // content URL given at construction is opened instead.
        Uri intentUrl = urlContent.contains(ServerType.QUINIELA.getUrl())?
                Uri.parse(url) :
                Uri.parse(urlContent);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, intentUrl);
        // startActivity throws when no activity matches, so the intent is only started after this
        // check.
        boolean isIntentSafe = context.getPackageManager().queryIntentActivities(viewIntent, 0).size() > 0;
        if (isIntentSafe) {
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewIntent);
        } else {
            Log.d(TAG, "shouldOverrideUrlLoading: no activities available");
        }
        // Returning true keeps the WebView from loading the link even when no app could open it.
        return true;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return true;
    }
}
