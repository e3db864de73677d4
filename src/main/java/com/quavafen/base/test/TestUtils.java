package com.quavafen.base.test;

/**
 * The SDK's debug switch, set by QuavafenParams.Builder.build().
 */
public class TestUtils {

    private static boolean sIsDebug;

    public static void setDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }
}
