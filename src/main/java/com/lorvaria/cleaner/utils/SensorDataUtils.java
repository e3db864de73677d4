/*
 * Sends the app's analytics events through the SDK's track helper, with the event and property
 * names fixed here.
 */
package com.lorvaria.cleaner.utils;

import com.quavafen.base.sensors_analytics.SensorsAnalyticsUtil;

/**
 * The app's analytics events.
 */
public class SensorDataUtils {

    /**
     * EventPageView keys the page by page_name and PageView keys it by page_title; they are
     * separate events.
     */
    public static void trackEventPageView(String page) {
        SensorsAnalyticsUtil.track("EventPageView", "page_name", page);
    }

    public static void trackPageViewEvent(String page) {
        SensorsAnalyticsUtil.track("PageView", "page_title", page);
    }

    public static void trackAppClickEvent(String page, String element, String extra) {
        SensorsAnalyticsUtil.track("AppClick", "page_name", page, "element_name", element, "extra", extra);
    }

    public static void trackNewUserProcess(String step) {
        SensorsAnalyticsUtil.track("NewUserProcess", "step", step);
    }
}
