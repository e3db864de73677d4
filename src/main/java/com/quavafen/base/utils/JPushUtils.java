package com.quavafen.base.utils;

/**
 * Whether this process was woken by a JPush wake-up, and by which kind. Nothing here is woken by
 * JPush, so the process counts as started normally.
 */
public class JPushUtils {

    public static boolean isWake() {
        return false;
    }

    public static String getWakeType() {
        return "";
    }
}
