package com.umeng.socialize;

/**
 * Plain stand-in for the Umeng share config (not served).
 */
public class UMShareConfig {

    public boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        needAuthOnGetUserInfo = needAuth;
        return this;
    }
}
