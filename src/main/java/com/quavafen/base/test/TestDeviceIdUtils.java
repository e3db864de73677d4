/*
 * Reads the device's Android ID from the secure settings through the given context's content
 * resolver.
 */
package com.quavafen.base.test;

import android.content.Context;
import android.provider.Settings;

public class TestDeviceIdUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
