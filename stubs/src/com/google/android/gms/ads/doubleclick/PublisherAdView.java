/*
 * Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdView (Google Mobile Ads banner),
 * which no registry here serves. Ads are a service that is not rebuilt: the view stays empty,
 * loads no ad and reports a failed load (no fill) to its listener, so the app shows its content.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class PublisherAdView extends FrameLayout {
    private static final String TAG = "PublisherAdView";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads no ad: like a real load, the result arrives later on the main thread, as a failure.
     */
    public void loadAd(PublisherAdRequest request) {
        Log.i(TAG, "loadAd: ads are not served, reporting no fill");
        handler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Empty in this stub, while the library's pause() halts the ad view's refresh and other
     * processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
    }
}
