/*
 * Stand-in for com.google.android.gms.ads.doubleclick.PublisherInterstitialAd (Google Mobile Ads
 * full-screen ad), which no registry here serves. Ads are a service that is not rebuilt: it loads
 * no ad, reports a failed load (no fill) to its listener, and show() has nothing to show.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
    private static final String TAG = "PublisherInterstitialAd";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads no ad: like a real load, the result arrives later on the main thread, as a failure,
     * to the listener set by then.
     */
    public void loadAd(PublisherAdRequest request) {
        // The ad unit ID is not checked here, while the library throws IllegalStateException when
        // it is unset.
        Log.i(TAG, "loadAd " + adUnitId + ": ads are not served, reporting no fill");
        handler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
        Log.w(TAG, "show: no ad loaded");
    }
}
