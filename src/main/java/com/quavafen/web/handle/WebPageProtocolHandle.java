package com.quavafen.web.handle;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.web.protocol.BaseModuleProtocolHandle;

/**
 * Opens web page URLs (http and https) in the app's web page; any other URL goes on down the chain.
 */
public class WebPageProtocolHandle extends BaseModuleProtocolHandle {

    @Override
    public boolean doLaunchSelf(Context context, String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        ARouter.getInstance().build("/web/CommonWebViewActivity").withString("htmlUrl", url).navigation(context);
        return true;
    }
}
