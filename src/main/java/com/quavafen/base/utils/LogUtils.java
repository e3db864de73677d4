/*
 * Debug-only logging, switched by the static TestUtils flag that each QuavafenParams build writes.
 */
package com.quavafen.base.utils;

import android.util.Log;

import com.quavafen.base.test.TestUtils;

public class LogUtils {

    /**
     * Logs only in debug mode.
     */
    public static void d(String tag, String msg) {
        if (TestUtils.isDebug()) {
            Log.d(tag, msg);
        }
    }
}
