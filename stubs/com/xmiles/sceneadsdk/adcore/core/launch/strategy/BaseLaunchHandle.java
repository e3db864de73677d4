package com.xmiles.sceneadsdk.adcore.core.launch.strategy;

import android.content.Context;

/**
 * Plain stand-in for the ad SDK's launch handler type: the ad SDK hands each URL it opens to
 * doLaunchSelf.
 */
public abstract class BaseLaunchHandle {

    public abstract boolean doLaunchSelf(Context context, String url);
}
