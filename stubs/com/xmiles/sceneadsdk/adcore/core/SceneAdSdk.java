package com.xmiles.sceneadsdk.adcore.core;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Plain stand-in for the ad SDK (an ad service that can't be had here). It keeps what it was
 * given; signRequestBody is a reversible Base64 encoding that the stand-in server reads back.
 */
public class SceneAdSdk {

    public static String deviceId;
    public static SceneAdParams params;
    public static boolean preInitialized;
    public static boolean initialized;
    public static boolean needLockerScreen;

    public static void deviceId(String deviceId) {
        SceneAdSdk.deviceId = deviceId;
    }

    public static void preInit(Application application, SceneAdParams params) {
        SceneAdSdk.params = params;
        preInitialized = true;
    }

    public static void init(Application application, SceneAdParams params) {
        SceneAdSdk.params = params;
        initialized = true;
    }

    public static void setNeedLockerScreen(boolean needLockerScreen) {
        SceneAdSdk.needLockerScreen = needLockerScreen;
    }

    public static String signRequestBody(String body) {
        return Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8));
    }
}
