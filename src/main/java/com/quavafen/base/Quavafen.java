/*
 * Keeps the Application and QuavafenParams in static fields written only by init, which also
 * starts MMKV, the launch protocol module handler and the activity lifecycle observer, in that
 * order; the getters just return the stored references.
 */
package com.quavafen.base;

import android.app.Application;

import com.quavafen.base.lifecycle.ActivityLifecycleObserver;
import com.quavafen.web.protocol.LaunchProtocolHandle;
import com.tencent.mmkv.MMKV;

public class Quavafen {

    private static QuavafenParams  sQuavafenParams;
    private static Application sApplication;


    /**
     * Until this runs, getQuavafenParams and getApplication return null.
     */
    public static void init(Application application , QuavafenParams params){
        sQuavafenParams = params;
        sApplication = application;
        MMKV.initialize(application);
        LaunchProtocolHandle.initModuleHandle(application);
        ActivityLifecycleObserver.init(application);
    }

    /**
     * 获取StarbabaParams
     * @return
     */
    public static QuavafenParams getQuavafenParams(){
        return sQuavafenParams;
    }


    public static Application getApplication(){
        return sApplication;
    }

    /**
     * Fixed literals describing this base module, not values read from the host app's build.
     */
    public static int getBaseVersionCode(){
        return 133;
    }

    public static String getBaseVersionName(){
        return "1.3.3.1";
    }
}
