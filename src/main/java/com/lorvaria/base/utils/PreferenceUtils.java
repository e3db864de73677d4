package com.lorvaria.base.utils;

import android.content.Context;

public class PreferenceUtils {

    /**
     * The name of the located city, "" before any location.
     */
    public static String getCity(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context).getString("city", "");
    }
}
