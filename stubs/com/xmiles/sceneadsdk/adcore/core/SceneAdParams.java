package com.xmiles.sceneadsdk.adcore.core;

import com.xmiles.sceneadsdk.adcore.core.launch.strategy.BaseLaunchHandle;

/**
 * Plain stand-in for the ad SDK's init params (an ad service that can't be had here).
 */
public class SceneAdParams {

    public final String productId;
    public final String channel;
    public final boolean isDebug;
    public final BaseLaunchHandle launchHandle;

    public SceneAdParams(String productId, String channel, boolean isDebug, BaseLaunchHandle launchHandle) {
        this.productId = productId;
        this.channel = channel;
        this.isDebug = isDebug;
        this.launchHandle = launchHandle;
    }
}
