package com.abcde.something.utils;

import android.content.res.Resources;

/**
 * Stand-in for the caller-show SDK's display helper: the real dp to px conversion.
 */
public class XmossDisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
