/*
 * Opens the app's private preferences file, named "cleaner", and reads or writes booleans and
 * strings in it.
 */
package com.lorvaria.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SharedPreferencesUtils {

    /**
     * PreferenceUtil, PageVisitRecordCache and CommonSettingConfig also go through this method, so
     * they all share this one file.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("cleaner", Context.MODE_PRIVATE);
    }

    public static void commitBoolean(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread, and its success result is dropped.
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void commitString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }
}
