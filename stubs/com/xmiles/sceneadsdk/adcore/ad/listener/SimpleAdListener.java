package com.xmiles.sceneadsdk.adcore.ad.listener;

/**
 * Plain stand-in for the ad SDK's listener: every callback does nothing unless overridden.
 */
public class SimpleAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdClosed() {
    }

    public void onAdShowFailed() {
    }
}
