/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads), which no registry here
 * serves. Ads are a service that is not rebuilt: the stand-in ad views call onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/**
 * Callbacks of an ad load; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
