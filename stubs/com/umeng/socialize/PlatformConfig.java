package com.umeng.socialize;

/**
 * Plain stand-in for the Umeng share SDK's platform keys (not served). It keeps what it was given.
 */
public class PlatformConfig {

    public static String weixinId;
    public static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
