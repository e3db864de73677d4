package com.lorvaria.cleaner.application;

import android.app.Application;

import com.quavafen.base.Quavafen;
import com.quavafen.base.QuavafenParams;
import com.quavafen.base.channel.ActivityChannelUtil;
import com.quavafen.launch.LaunchServiceImpl;
import com.quavafen.web.protocol.LaunchProtocolHandle;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;

/**
 * The cleaner's launch steps: the SDK's, with the ad SDK's params made from the Quavafen params.
 */
public class CleanerLaunchService extends LaunchServiceImpl {

    @Override
    public SceneAdParams getSceneAdParams(Application application) {
        QuavafenParams params = Quavafen.getQuavafenParams();
        return new SceneAdParams(params.getProductId(), ActivityChannelUtil.getActivityChannel(), params.isDebugMode(), new LaunchProtocolHandle());
    }
}
