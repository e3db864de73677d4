/*
 * Starts the app: publishes itself through CommonApp, records the first-open time, sets up
 * ARouter, builds the Quavafen params from string resources, and starts Quavafen and analytics. It
 * then runs the launch steps of CleanerLaunchService. The order matters: CommonApp.init precedes
 * anything that reads preferences through CommonApp, and Quavafen.init precedes the launch
 * service, whose getSceneAdParams reads Quavafen's params.
 */
package com.lorvaria.cleaner.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.PreferenceUtil;
import com.quavafen.base.Quavafen;
import com.quavafen.base.QuavafenParams;
import com.quavafen.base.channel.ActivityChannelUtil;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * The app start: joins the cleaner to the base SDK and runs the launch steps.
 */
public class CleanerApplication extends Application {

    private static CleanerApplication sInstance;

    public static CleanerApplication get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Must come before the PreferenceUtil calls below, which open preferences through
        // CommonApp.get().
        CommonApp.init(this);
        // 0 is the stored default, so the time is written only on the first start after install or
        // after a data wipe; later starts keep it.
        if (PreferenceUtil.getFirstOpenAppTime() == 0) {
            PreferenceUtil.setFirstOpenAppTime(System.currentTimeMillis());
        }

        // In a debuggable build (FLAG_DEBUGGABLE set) this turns on ARouter logging and debug
        // mode, Quavafen debug mode and the test analytics project.
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // ARouter first: Quavafen.init looks for its URL handlers with ARouter's class scanner.
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        // Data server, weather and analytics all live on the one server of this setting.
        String server = getString(R.string.server_address);
        QuavafenParams params = QuavafenParams.Builder.builder()
                .productId(getString(R.string.product_id))
                .normalDataServerAddress(server)
                .testDataServerAddress(server)
                .saServerUrl(server + "sa?project=cleaner")
                .saServerUrlTest(server + "sa?project=cleaner_test")
                .isDebugMode(isDebug)
                .build();
        Quavafen.init(this, params);
        // Debug builds report to the cleaner_test project and other builds to cleaner, matching
        // the flag passed in the params.
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(isDebug ? params.getSaServerUrlTest() : params.getSaServerUrl()));

        // The subclass changes only how the ad SDK params are built; the steps called below are
        // the SDK's own.
        CleanerLaunchService launchService = new CleanerLaunchService();
        launchService.initSceneAdSdk(this, false);
        launchService.initOutsideSdk(this);
        launchService.initUmeng(this, false);
        launchService.initBugly(this);
        launchService.initJPush(this);
        launchService.requestReviewStatus(this, null);
        launchService.updateActivityChannel(this, false, ActivityChannelUtil.getActivityChannel(), false, null);
    }
}
