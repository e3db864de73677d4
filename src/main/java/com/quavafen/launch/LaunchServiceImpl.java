/*
 * Sets up the app's third-party SDKs and makes its launch-time server calls. Each step logs a
 * launch event through LaunchEventTrackUtils.trackLaunch; initJPush logs last and every other
 * method logs first. TestUtils.isDebug() drives the SDK log and debug flags throughout, and app
 * keys come from Quavafen.getQuavafenParams(). The ad SDK and Umeng each have a pre-init and a
 * full-init path chosen by isPre. The instance field isInitOutside keeps the out-of-app Xmoss
 * setup in initOutsideSdk to one run per instance.
 */
package com.quavafen.launch;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.abcde.something.XmossSdk;
import com.quavafen.base.Quavafen;
import com.quavafen.base.channel.ActivityChannelUtil;
import com.quavafen.base.channel.ChannelUtils;
import com.quavafen.base.network.CommonServerError;
import com.quavafen.base.network.NetworkResultHelper;
import com.quavafen.base.sensors_analytics.SensorsAnalyticsUtil;
import com.quavafen.base.test.TestDeviceIdUtils;
import com.quavafen.base.test.TestUtils;
import com.quavafen.base.thread.ThreadUtils;
import com.quavafen.base.utils.JPushUtils;
import com.quavafen.launch.model.LaunchModel;
import com.quavafen.launch.utils.LaunchEventTrackUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

public abstract class LaunchServiceImpl implements ILaunchService {

    /**
     * Set only by initOutsideSdk after a successful pass. It is read by both initOutsideSdk and
     * forceInitOutsideSdk.
     */
    private boolean isInitOutside;

    @Override
    public void initSceneAdSdk(Application application, boolean isPre) {
        LaunchEventTrackUtils.trackLaunch(isPre ? "预初始化商业化SDK" : "初始化商业化SDK", "商业化SDK");

        // In debug builds the ad SDK is handed the Android ID from TestDeviceIdUtils as its device
        // id. This is set before preInit or init, so that call already has it.
        if (TestUtils.isDebug()) {
            SceneAdSdk.deviceId(TestDeviceIdUtils.getAndroidId(application));
        }

        // preInit and init each get a parameter object newly fetched from getSceneAdParams.
        if (isPre) {
            SceneAdSdk.preInit(application, getSceneAdParams(application));
        } else {
            SceneAdSdk.init(application, getSceneAdParams(application));
        }
    }

    @Override
    public void initOutsideSdk(Application application) {
        if (!isInitOutside) {
            LaunchEventTrackUtils.trackLaunch("初始化来电秀和打开锁屏开关", "是否自然用户：" + ActivityChannelUtil.isNatureUser());
            XmossSdk.setLogcatEnabled(TestUtils.isDebug());
            // The channel here comes from ActivityChannelUtil, whereas forceInitOutsideSdk takes
            // the channel from its caller.
            XmossSdk.init(application, ActivityChannelUtil.getActivityChannel(), Quavafen.getQuavafenParams().getProductId(), TestUtils.isDebug());
            SceneAdSdk.setNeedLockerScreen(true);

            isInitOutside = true;
        }
    }

    @Override
    public void forceInitOutsideSdk(Application application, String activityChannel) {
        // Runs the same steps as initOutsideSdk but with the caller's channel. isInitOutside is
        // read here but never set, so a later initOutsideSdk call on this instance still runs the
        // Xmoss init.
        if (!isInitOutside) {
            LaunchEventTrackUtils.trackLaunch("初始化来电秀和打开锁屏开关-极光拉活", "使用特殊渠道" + activityChannel);
            XmossSdk.setLogcatEnabled(TestUtils.isDebug());
            XmossSdk.init(application, activityChannel, Quavafen.getQuavafenParams().getProductId(), TestUtils.isDebug());
            SceneAdSdk.setNeedLockerScreen(true);
        }
    }

    @Override
    public void initUmeng(Application application, boolean isPre) {
        LaunchEventTrackUtils.trackLaunch(isPre ? "预初始化友盟SDK" : "初始化友盟SDK", "友盟SDK");
        // Pre-init registers only the app key and APK channel, and sets the log flag afterwards.
        // Full init sets the log flag first, then sets up sharing and WeChat.
        if (isPre) {
            UMConfigure.preInit(application, Quavafen.getQuavafenParams().getUmengAppKey(), ChannelUtils.getChannelFromApk(application));
            UMConfigure.setLogEnabled(TestUtils.isDebug());
        } else {
            UMConfigure.setLogEnabled(TestUtils.isDebug());
            UMConfigure.init(application, Quavafen.getQuavafenParams().getUmengAppKey(), ChannelUtils.getChannelFromApk(application), UMConfigure.DEVICE_TYPE_PHONE, "");

            // The share config requires authorisation when fetching user info. This config and the
            // WeChat credentials are registered only in the full-init path.
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(application).setShareConfig(config);

            PlatformConfig.setWeixin(Quavafen.getQuavafenParams().getWxAppId(), Quavafen.getQuavafenParams().getWxAppSecret());
        }
    }

    @Override
    public void initBugly(Application application) {
        LaunchEventTrackUtils.trackLaunch("初始化bugly", "初始化bugly");
        // Bugly is tagged with the same APK channel that Umeng uses, and its debug flag follows
        // TestUtils.isDebug().
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(ChannelUtils.getChannelFromApk(application));
        CrashReport.initCrashReport(application, Quavafen.getQuavafenParams().getBuglyAppId(), TestUtils.isDebug(), strategy);
    }

    @Override
    public void updateActivityChannel(Context context, boolean isPreAttribution, String activityChannel, boolean isGetFromNet, NetworkResultHelper networkResultHelper) {
        LaunchEventTrackUtils.trackLaunch(isPreAttribution ? "上传预归因渠道" : "上传归因渠道", "上传渠道");
        // With no helper passed, a no-op helper is used, so the upload is sent and its result is
        // dropped. isGetFromNet is not read here.
        new LaunchModel(context).uploadActivityChannel(activityChannel, isPreAttribution, networkResultHelper != null ? networkResultHelper : new NetworkResultHelper() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    @Override
    public void requestReviewStatus(Context context, NetworkResultHelper networkResultHelper) {
        LaunchEventTrackUtils.trackLaunch("请求审核状态接口", "请求审核状态接口");
        // The default helper stores the returned flag via ActivityChannelUtil.setIsReview. A
        // caller-supplied helper replaces it, so the flag is then stored only if that helper does
        // so itself.
        new LaunchModel(context).getReviewStatus(networkResultHelper != null ? networkResultHelper : new NetworkResultHelper<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ActivityChannelUtil.setIsReview(data);
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    @Override
    public void initJPush(Application application) {
        JPushInterface.setDebugMode(TestUtils.isDebug());
        JPushInterface.init(application);

        // The JPush event runs on a global worker thread after 1000 * 5 = 5000 ms. As a result,
        // isWake and getWakeType are read five seconds after init rather than at once.
        ThreadUtils.runInGlobalWorkThreadDelay(() -> SensorsAnalyticsUtil.trackJiGuang("主进程初始化", JPushUtils.isWake() ? "被极光拉活" : "进程正常初始化", JPushUtils.getWakeType()), 1000 * 5);

        LaunchEventTrackUtils.trackLaunch("极光初始化", "极光初始化");
    }
}
