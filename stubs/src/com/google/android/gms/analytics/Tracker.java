/*
 * Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics), whose implementation
 * no registry here serves. Analytics is a service that is not rebuilt: hits are logged, not sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.v(TAG, "send (not sent, analytics is a stand-in): screen=" + screenName + " " + params);
    }
}
