/*
 * Writes a debug-level log line under the tag "cleaner".
 */
package com.lorvaria.cleaner.utils;

import android.util.Log;

public class LogUtils {

    public static void Logger(String msg) {
        Log.d("cleaner", msg);
    }
}
