package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Plain stand-in for the Bugly crash-report SDK, whose init contacts its maker's servers. It keeps
 * what it was given.
 */
public class CrashReport {

    public static String appId;
    public static boolean isDebug;
    public static UserStrategy userStrategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.isDebug = isDebug;
        CrashReport.userStrategy = strategy;
    }

    public static class UserStrategy {
        public String appChannel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }
    }
}
