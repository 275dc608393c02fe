/*
 * Stand-in for com.kochava.base.Tracker (Kochava attribution SDK), which no registry here serves.
 * Attribution is a service that is not rebuilt: configure does nothing but log.
 */
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public final class Tracker {
    private static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        Log.i(TAG, "configure: attribution is a stand-in, nothing is tracked");
    }

    public static final class Configuration {

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }
    }
}
