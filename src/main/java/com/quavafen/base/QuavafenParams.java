/*
 * Carries the configuration a host app hands to Quavafen.init: product and channel ids, push and
 * social SDK keys, analytics URLs, release and test server addresses, a debug flag and a
 * notification config. QuavafenParams has only getters, and its fields are filled by the nested
 * Builder, whose build() copies each Builder field into a new instance. build() also applies two
 * rules of its own: it pushes the debug flag to TestUtils, and it replaces an empty analytics
 * channel with the product id. Release and test addresses are both kept, and nothing here chooses
 * between them.
 */
package com.quavafen.base;

import android.text.TextUtils;

import com.quavafen.base.test.TestUtils;

import net.keep.NotificationConfig;

/**
 * Declares no constructor or setters, so an instance made with new QuavafenParams() keeps the
 * defaults below, which match the Builder's.
 */
public class QuavafenParams {

    //----------------------   常用字段   ------------------------

    //根产品id
    private String productId = "";
    //基础渠道号
    private int defaultChannel = 200000;
    //微信appId
    private String wxAppId = "";
    //微信secret
    private String wxAppSecret = "";
    //小米push appid
    private String xiaomiAppId="";
    //小米push appkey
    private String xiaomiAppKey="";
    //默认桌面图标id
    private int appIconId = 0;
    //oppo appKey
    private String oppoAppKey = "";
    //oppo appSecret
    private String oppoAppSecret = "";
    //魅族 app id
    private String meizuAppId = "";
    //魅族 appKey
    private String meizuAppKey = "";
    //华为AppId
    private String huaweiAppId="";
    //umeng appKey
    private String umengAppKey="";
    //bugly appId
    private String buglyAppId = "";
    //神策 正式服务器地址
    private String saServerUrl = "https://sensors.analytics.example:4006/sa?project=demo";
    //神策 测试服务器地址
    private String saServerUrlTest = "http://sensorstest.analytics.example/sa?project=demo_test";
    //神策 渠道号
    private String saBChannel = "";
    //神策 版本号
    private String pverson = "1";
    //神策 distinctId 前缀  例17305_prdid_
    private String distinctIdPrefix = "17305_prdid_";
    //日志标识
    private String loggerTag = "bbznet";
    //正式环境的数据服务器地址
    private String normalDataServerAddress = "https://api.tool.example/";
    //测试环境的数据服务器地址
    private String testDataServerAddress = "https://test-api.tool.example/";
    //正式环境的广告首页地址
    private String releaseWebServerAddress = "https://api.tool.example/";
    //测试环境的广告首页地址
    private String testWebServerAddress = "https://test-api.tool.example/";

    /**
     * Scene-ad address; unlike the data and web addresses it has no test counterpart here.
     */
    private String sceneAdReleaseAddress = "http://scenead.example/";

    //----------------------   次要字段   ------------------------
    //是否是debug模式
    private boolean isDebugMode;

    /**
     * Null unless Builder.notificationConfig was called; build() copies the reference, so every
     * params built from one Builder shares the same NotificationConfig object.
     */
    private NotificationConfig notificationConfig;

    /**
     * Empty by default; build() also uses it as the fallback for saBChannel.
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 200000 unless the Builder set another value; no range is checked.
     */
    public int getDefaultChannel() {
        return defaultChannel;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    /**
     * 0 unless the Builder set an icon id.
     */
    public int getAppIconId() {
        return appIconId;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public String getMeizuAppId() {
        return meizuAppId;
    }

    public String getMeizuAppKey() {
        return meizuAppKey;
    }

    public String getHuaweiAppId() {
        return huaweiAppId;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getBuglyAppId() {
        return buglyAppId;
    }

    /**
     * The release URL; getSaServerUrlTest holds the test one, and callers decide which to use,
     * since isDebugMode is not consulted here.
     */
    public String getSaServerUrl() {
        return saServerUrl;
    }

    public String getSaServerUrlTest() {
        return saServerUrlTest;
    }

    /**
     * After build() this equals productId whenever the Builder's channel was null or empty
     * (TextUtils.isEmpty treats both alike): productId "p1" with no channel gives "p1", while a
     * channel "c9" is kept as is.
     */
    public String getSaBChannel() {
        return saBChannel;
    }

    /**
     * Defaults to "1" and is kept as a String, so no numeric parsing happens here.
     */
    public String getPverson() {
        return pverson;
    }

    public String getDistinctIdPrefix() {
        return distinctIdPrefix;
    }

    public String getLoggerTag() {
        return loggerTag;
    }

    /**
     * Data server pair: getNormalDataServerAddress for release, getTestDataServerAddress for test;
     * both default values end with "/" so relative API paths can be appended directly.
     */
    public String getNormalDataServerAddress() {
        return normalDataServerAddress;
    }

    public String getTestDataServerAddress() {
        return testDataServerAddress;
    }

    /**
     * Web server pair; likewise both are returned and callers pick one.
     */
    public String getReleaseWebServerAddress() {
        return releaseWebServerAddress;
    }

    public String getTestWebServerAddress() {
        return testWebServerAddress;
    }

    public String getSceneAdReleaseAddress() {
        return sceneAdReleaseAddress;
    }

    /**
     * Keeps the value this instance was built with, while TestUtils holds whatever the latest
     * build() pushed; the two can differ if several params were built.
     */
    public boolean isDebugMode() {
        return isDebugMode;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    /**
     * A fluent builder where each setter returns this so calls can be chained. Its defaults
     * duplicate the fields of QuavafenParams. When adding a field, add it in both places and add
     * the copy line to build(), or the new value is silently dropped.
     */
    public static final class Builder{
        //----------------------   常用字段   ------------------------

        //根产品id
        private String productId = "";
        //基础渠道号
        private int defaultChannel = 200000;
        //微信appId
        private String wxAppId = "";
        //微信secret
        private String wxAppSecret = "";
        //小米push appid
        private String xiaomiAppId = "";
        //小米push appkey
        private String xiaomiAppKey = "";
        //默认桌面图标id
        private int appIconId = 0;
        //oppo appKey
        private String oppoAppKey = "";
        //oppo appSecret
        private String oppoAppSecret = "";
        //魅族 app id
        private String meizuAppId = "";
        //魅族 appKey
        private String meizuAppKey = "";
        //华为AppId
        private String huaweiAppId = "";
        //umeng appKey
        private String umengAppKey = "";
        //bugly appId
        private String buglyAppId = "";
        //神策 正式服务器地址
        private String saServerUrl = "https://sensors.analytics.example:4006/sa?project=demo";
        //神策 测试服务器地址
        private String saServerUrlTest = "http://sensorstest.analytics.example/sa?project=demo_test";
        //神策 渠道号
        private String saBChannel = "";
        //神策 版本号
        private String pverson = "1";
        //神策 distinctId 前缀  例17305_prdid_
        private String distinctIdPrefix = "17305_prdid_";
        //日志标识
        private String loggerTag = "bbznet";
        //正式环境的数据服务器地址
        private String normalDataServerAddress = "https://api.tool.example/";
        //测试环境的数据服务器地址
        private String testDataServerAddress = "https://test-api.tool.example/";
        //正式环境的广告首页地址
        private String releaseWebServerAddress = "https://api.tool.example/";
        //测试环境的广告首页地址
        private String testWebServerAddress = "https://test-api.tool.example/";

        /**
         * Builder default for the scene-ad address, matching the field in QuavafenParams.
         */
        private String sceneAdReleaseAddress = "http://scenead.example/";

        //----------------------   次要字段   ------------------------
        //是否是debug模式
        private boolean isDebugMode;

        /**
         * Stays null unless notificationConfig(...) is called.
         */
        private NotificationConfig notificationConfig;

        /**
         * Same as new Builder(); each call starts from the defaults above, not from any earlier
         * Builder.
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Like every setter below, stores the argument without validation and returns this; null
         * is accepted and comes back from the matching getter after build().
         */
        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Any int is accepted, including 0 or negatives.
         */
        public Builder defaultChannel(int defaultChannel) {
            this.defaultChannel = defaultChannel;
            return this;
        }

        public Builder wxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder wxAppSecret(String wxAppSecret) {
            this.wxAppSecret = wxAppSecret;
            return this;
        }

        public Builder xiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public Builder xiaomiAppKey(String xiaomiAppKey) {
            this.xiaomiAppKey = xiaomiAppKey;
            return this;
        }

        public Builder appIconId(int appIconId) {
            this.appIconId = appIconId;
            return this;
        }

        public Builder oppoAppKey(String oppoAppKey) {
            this.oppoAppKey = oppoAppKey;
            return this;
        }

        public Builder oppoAppSecret(String oppoAppSecret) {
            this.oppoAppSecret = oppoAppSecret;
            return this;
        }

        public Builder meizuAppId(String meizuAppId) {
            this.meizuAppId = meizuAppId;
            return this;
        }

        public Builder meizuAppKey(String meizuAppKey) {
            this.meizuAppKey = meizuAppKey;
            return this;
        }

        public Builder huaweiAppId(String huaweiAppId) {
            this.huaweiAppId = huaweiAppId;
            return this;
        }

        public Builder umengAppKey(String umengAppKey) {
            this.umengAppKey = umengAppKey;
            return this;
        }

        public Builder buglyAppId(String buglyAppId) {
            this.buglyAppId = buglyAppId;
            return this;
        }

        public Builder saServerUrl(String saServerUrl) {
            this.saServerUrl = saServerUrl;
            return this;
        }

        public Builder saServerUrlTest(String saServerUrlTest) {
            this.saServerUrlTest = saServerUrlTest;
            return this;
        }

        /**
         * Passing null or an empty string makes build() substitute productId, so the order of the
         * productId and saBChannel calls does not matter.
         */
        public Builder saBChannel(String saBChannel) {
            this.saBChannel = saBChannel;
            return this;
        }

        public Builder pverson(String pverson) {
            this.pverson = pverson;
            return this;
        }

        public Builder distinctIdPrefix(String distinctIdPrefix) {
            this.distinctIdPrefix = distinctIdPrefix;
            return this;
        }

        public Builder loggerTag(String loggerTag) {
            this.loggerTag = loggerTag;
            return this;
        }

        public Builder normalDataServerAddress(String normalDataServerAddress) {
            this.normalDataServerAddress = normalDataServerAddress;
            return this;
        }

        public Builder testDataServerAddress(String testDataServerAddress) {
            this.testDataServerAddress = testDataServerAddress;
            return this;
        }

        public Builder releaseWebServerAddress(String releaseWebServerAddress) {
            this.releaseWebServerAddress = releaseWebServerAddress;
            return this;
        }

        public Builder testWebServerAddress(String testWebServerAddress) {
            this.testWebServerAddress = testWebServerAddress;
            return this;
        }

        public Builder sceneAdReleaseAddress(String sceneAdReleaseAddress) {
            this.sceneAdReleaseAddress = sceneAdReleaseAddress;
            return this;
        }

        /**
         * Besides setting the field, this is the value the next build() passes to
         * TestUtils.setDebug.
         */
        public Builder isDebugMode(boolean debugMode) {
            isDebugMode = debugMode;
            return this;
        }

        /**
         * Keeps the caller's object itself, so later changes to it show up in every params built
         * from this Builder.
         */
        public Builder notificationConfig(NotificationConfig notificationConfig){
            this.notificationConfig = notificationConfig;
            return this;
        }

        /**
         * Creates a new QuavafenParams on every call, so two builds from one Builder give separate
         * objects with equal values. Later setter calls on the Builder do not change params that
         * were already built.
         */
        public QuavafenParams build(){
            // Fields are copied in no particular order; only saBChannel is written twice, by its
            // copy below and possibly by the fallback at the end.
            QuavafenParams quavafenParams = new QuavafenParams();
            quavafenParams.normalDataServerAddress = normalDataServerAddress;
            quavafenParams.xiaomiAppKey = xiaomiAppKey;
            quavafenParams.oppoAppKey = oppoAppKey;
            quavafenParams.buglyAppId = buglyAppId;
            quavafenParams.productId = productId;
            quavafenParams.distinctIdPrefix = distinctIdPrefix;
            quavafenParams.testDataServerAddress = testDataServerAddress;
            quavafenParams.saServerUrl = saServerUrl;
            quavafenParams.umengAppKey = umengAppKey;
            quavafenParams.defaultChannel = defaultChannel;
            quavafenParams.oppoAppSecret = oppoAppSecret;
            quavafenParams.releaseWebServerAddress = releaseWebServerAddress;
            quavafenParams.xiaomiAppId = xiaomiAppId;
            quavafenParams.meizuAppKey = meizuAppKey;
            quavafenParams.pverson = pverson;
            quavafenParams.saServerUrlTest = saServerUrlTest;
            // This copy must come before the isEmpty check, or the copied value would overwrite
            // the productId fallback.
            quavafenParams.saBChannel = saBChannel;
            quavafenParams.sceneAdReleaseAddress = sceneAdReleaseAddress;
            quavafenParams.testWebServerAddress = testWebServerAddress;
            quavafenParams.loggerTag = loggerTag;
            quavafenParams.huaweiAppId = huaweiAppId;
            quavafenParams.wxAppSecret = wxAppSecret;
            quavafenParams.meizuAppId = meizuAppId;
            quavafenParams.wxAppId = wxAppId;
            quavafenParams.appIconId = appIconId;
            quavafenParams.isDebugMode = isDebugMode;
            quavafenParams.notificationConfig = notificationConfig;
            // A global side effect: whichever build() ran last sets the debug flag, even if its
            // params are never passed to Quavafen.init.
            TestUtils.setDebug(isDebugMode);
            // Reads the Builder's fields and writes only the new instance: with productId "p1" and
            // saBChannel "", the params get "p1" while the Builder still holds "", so a second
            // build() applies the fallback again.
            if(TextUtils.isEmpty(saBChannel)){
                quavafenParams.saBChannel = productId;
            }
            return quavafenParams;
        }
    }

}
