package com.quavafen.base.utils;

/**
 * Whether this process was woken by a JPush wake-up, and by which kind. Nothing here is woken by
 * JPush, so the process counts as started normally.
 */
public class JPushUtils {

    private static String sWakeType = "";

    public static boolean isWake() {
        return !sWakeType.isEmpty();
    }

    public static String getWakeType() {
        return sWakeType;
    }
}
