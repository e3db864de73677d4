package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush client, which works only with its own push servers. It keeps what
 * it was given.
 */
public class JPushInterface {

    public static boolean debugMode;
    public static boolean initialized;

    public static void setDebugMode(boolean debugMode) {
        JPushInterface.debugMode = debugMode;
    }

    public static void init(Context context) {
        initialized = true;
    }
}
