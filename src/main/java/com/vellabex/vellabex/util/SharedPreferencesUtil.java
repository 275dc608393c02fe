/*
 * Wraps one private SharedPreferences file, named directly or through a string resource, with
 * string-only reads, writes and removals.
 */
package com.vellabex.vellabex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private SharedPreferences sharedPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferencesUtil(Context context, int resId) {
        this.sharedPreferences = context.getSharedPreferences(context.getString(resId), Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public String get(String key) {
        // A missing key yields null.
        return sharedPreferences.getString(key, null);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background, and the new value is visible at once to reads on
        // this object.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
