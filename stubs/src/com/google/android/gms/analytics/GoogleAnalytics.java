/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics), whose
 * implementation (play-services-analytics-impl) no registry here serves. Analytics is a service
 * that is not rebuilt: the trackers it makes send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * @param configResId the tracker's XML configuration, which the stand-in does not read
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
