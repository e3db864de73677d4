package com.quavafen.base.sensors_analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsAnalyticsUtil {

    /**
     * Tracks a JPush process event: what happened, how the process started and the wake type.
     */
    public static void trackJiGuang(String event, String startType, String wakeType) {
        track("JiGuang", "jiguang_event", event, "start_type", startType, "wake_type", wakeType);
    }

    /**
     * Tracks an event with its properties given as key, value, key, value...
     */
    public static void track(String event, String... keysAndValues) {
        try {
            JSONObject properties = new JSONObject();
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                properties.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
