package com.abcde.something;

import android.app.Application;

/**
 * Plain stand-in for the caller-show and lock-screen SDK (an outside service). It keeps what it was
 * given.
 */
public class XmossSdk {

    public static boolean logcatEnabled;
    public static String channel;
    public static String productId;
    public static int initCount;

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void init(Application application, String channel, String productId, boolean isDebug) {
        XmossSdk.channel = channel;
        XmossSdk.productId = productId;
        initCount++;
    }
}
