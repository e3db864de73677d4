package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * Plain stand-in for the ad SDK's ad loader (an ad service that can't be had here): an ad always
 * loads, and closes as soon as it is shown.
 */
public class AdWorker {

    private final SceneAdRequest request;
    private SimpleAdListener listener = new SimpleAdListener();

    public AdWorker(Activity activity, SceneAdRequest request) {
        this.request = request;
    }

    public void setAdListener(SimpleAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onAdLoaded();
    }

    public void show(Activity activity) {
        listener.onAdClosed();
    }
}
