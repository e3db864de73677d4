package com.umeng.socialize;

import android.content.Context;

/**
 * Plain stand-in for the Umeng share API (not served). It keeps the config it was given.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public UMShareConfig shareConfig;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }
}
