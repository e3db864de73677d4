package com.quavafen.web.handle;

import android.content.Context;

import com.quavafen.web.protocol.BaseModuleProtocolHandle;

/**
 * A handler without a no-arg constructor, scanned before WebPageProtocolHandle: the scan skips it.
 */
public class ArgumentOnlyHandle extends BaseModuleProtocolHandle {

    public ArgumentOnlyHandle(String scheme) {
    }

    @Override
    public boolean doLaunchSelf(Context context, String url) {
        return true;
    }
}
