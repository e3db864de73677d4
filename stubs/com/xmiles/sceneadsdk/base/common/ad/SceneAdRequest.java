package com.xmiles.sceneadsdk.base.common.ad;

/**
 * Plain stand-in for the ad SDK's request type: the ad position to load.
 */
public class SceneAdRequest {

    public final String adPosition;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }
}
