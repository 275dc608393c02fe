/*
 * Switches the app's launcher icon by enabling one activity alias and disabling the others through
 * PackageManager. Three resource arrays run in parallel by index: app_icon_values holds alias
 * names, app_icon_labels holds their labels, and app_icon_drawables holds their icons. Lookups
 * find a value's index in the first array and read the matching label or drawable, falling back to
 * a default when the value is not found. buildList gives one AppIcon per value, each with false as
 * its last argument.
 */
package com.vellabex.vellabex.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.Log;

import com.vellabex.vellabex.BuildConfig;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.pojo.AppIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppIconHelper {

    private Context context;
    private PackageManager packageManager;
    private String[] values;
    private String[] labels;

    private List<String> aliasList;


    public AppIconHelper(Context context) {
        this.context = context;

        packageManager = context.getPackageManager();
        values = context.getResources().getStringArray(R.array.app_icon_values);
        labels = context.getResources().getStringArray(R.array.app_icon_labels);
        // aliasList is a separate copy of the alias names and is the set that enableAlias switches
        // on or off.
        aliasList = new ArrayList<>(Arrays.asList(values));
    }

    public int getDrawableResourceByValue(String value) {
        // ic_launcher_round is returned when the value is unknown or the drawable array is shorter
        // than the index.
        int resourceId = R.mipmap.ic_launcher_round;
        int index = getIndexByValue(value);
        if (index > -1) {
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.app_icon_drawables);
            if (typedArray.length() > index) {
                // getResourceId gives -1 if that array entry is not a resource reference.
                resourceId = typedArray.getResourceId(index, -1);
            }
            // A TypedArray from obtainTypedArray has to be recycled once it has been read.
            typedArray.recycle();
        }
        return resourceId;
    }

    public int getIndexByValue(String value) {
        // The array is read again from resources on each call. value must not be null, because
        // equals is called on it.
        String[] values = context.getResources().getStringArray(R.array.app_icon_values);
        for (int index = 0 ; index < values.length ; index++) {
            if (value.equals(values[index])) {
                return index;
            }
        }
        return -1;
    }

    public String getLabelByValue(String value) {
        int index = getIndexByValue(value);
        if (index > -1) {
            if (labels.length > index) {
                return labels[index];
            }
        }
        return context.getString(R.string.alias_label_default);
    }

    public List<AppIcon> buildList() {
        List<AppIcon> appIconList = new ArrayList<>();
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.app_icon_drawables);
        // Precondition: labels and drawables must have at least as many entries as values, or
        // labels[index] throws and typedArray falls back to -1.
        for (int index = 0 ; index < values.length ; index++) {
            appIconList.add(new AppIcon(
                    labels[index],
                    values[index],
                    typedArray.getResourceId(index, -1),
                    false));
        }
        typedArray.recycle();
        return appIconList;
    }

    /**
     * Each alias in aliasList is enabled only if it equals aliasName and is disabled otherwise.
     * For example, with aliases [A, B] and aliasName B, A is disabled and B is enabled. If nothing
     * matches, every listed alias ends up disabled and the default alias from resources is
     * enabled.
     */
    public void enableAlias(String aliasName) {
        boolean aliasFound = false;
        for(String aliasStr : aliasList) {
            boolean enabled = aliasStr.equals(aliasName);
            turnEnabled(aliasStr, enabled);
            if (aliasStr.equals(aliasName)) {
                aliasFound = true;
            }
        }
        if (!aliasFound) {
            Log.w("AppIconHelper", "enableComponent: default");
            turnEnabled(context.getString(R.string.alias_name_default), true);
        }
    }

    private void turnEnabled(String aliasName, boolean enabled) {
        try {
            // DONT_KILL_APP asks the system to apply the change without killing the app's process.
            packageManager.setComponentEnabledSetting(
                    buildComponentName(aliasName),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception ex) {
            Log.v("AppIconHelper", "turnEnabled: " + aliasName + " " + enabled);
            ex.printStackTrace();
        }
    }

    private ComponentName buildComponentName(String aliasName) {
        // The alias class name is the fixed view.activity package plus aliasName, under the
        // build's application id.
        return new ComponentName(BuildConfig.APPLICATION_ID, "com.vellabex.vellabex.view.activity." + aliasName);
    }
}
