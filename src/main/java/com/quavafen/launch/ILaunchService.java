/*
 * Launch-time steps an app implements to set up the ad SDK, the outside SDK, Umeng, Bugly and
 * JPush, plus two server calls whose results come back through a NetworkResultHelper. As SdkTest
 * shows for CleanerLaunchService, initOutsideSdk inits once per instance even when forced later,
 * and a pre-attribution channel update reaches the server as a different activity type than the
 * one at app start.
 */
package com.quavafen.launch;

import android.app.Application;
import android.content.Context;

import com.quavafen.base.network.NetworkResultHelper;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

/**
 * The launch-time steps of the SDK. The app supplies the ad SDK's params.
 */
public interface ILaunchService {

    void initSceneAdSdk(Application application, boolean isPre);

    void initOutsideSdk(Application application);

    void forceInitOutsideSdk(Application application, String activityChannel);

    void initUmeng(Application application, boolean isPre);

    void initBugly(Application application);

    void updateActivityChannel(Context context, boolean isPreAttribution, String activityChannel, boolean isGetFromNet, NetworkResultHelper networkResultHelper);

    void requestReviewStatus(Context context, NetworkResultHelper networkResultHelper);

    void initJPush(Application application);

    SceneAdParams getSceneAdParams(Application application);
}
