package com.umeng.commonsdk;

import android.content.Context;

/**
 * Plain stand-in for the Umeng common SDK (not served). It keeps what it was given.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static boolean logEnabled;
    public static boolean preInitialized;
    public static boolean initialized;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        preInitialized = true;
    }

    public static void setLogEnabled(boolean logEnabled) {
        UMConfigure.logEnabled = logEnabled;
    }

    /**
     * deviceType and pushSecret are ignored here; the real SDK uses them.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        initialized = true;
    }
}
