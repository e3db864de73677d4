package com.quavafen.launch.utils;

import com.quavafen.base.sensors_analytics.SensorsAnalyticsUtil;

public class LaunchEventTrackUtils {

    /**
     * Tracks one launch step and its detail.
     */
    public static void trackLaunch(String step, String detail) {
        SensorsAnalyticsUtil.track("Launch", "launch_step", step, "launch_detail", detail);
    }
}
