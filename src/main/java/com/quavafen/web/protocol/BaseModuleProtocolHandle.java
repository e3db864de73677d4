/*
 * A URL handler that forms one link of a chain. doLaunch tries this handler's doLaunchSelf and, if
 * that declines, forwards to the next handler; it returns false once the chain ends. Subclasses
 * implement only doLaunchSelf.
 */
package com.quavafen.web.protocol;

import android.content.Context;

public abstract class BaseModuleProtocolHandle implements IModuleProtocolHandle {
    protected IModuleProtocolHandle nextLaunchHandle;

    @Override
    public boolean doLaunch(Context context, String url) {
        if (doLaunchSelf(context, url)) {
            return true;
        }

        // A null next handler marks the end of the chain.
        if (nextLaunchHandle != null) {
            return nextLaunchHandle.doLaunch(context, url);
        }

        return false;
    }

    /**
     * 处理自己的启动
     */
    public abstract boolean doLaunchSelf(Context context, String url);

    @Override
    public void setNextLaunchHandle(IModuleProtocolHandle iLaunchHandle) {
        nextLaunchHandle = iLaunchHandle;
    }

    @Override
    public IModuleProtocolHandle getNextLaunchHandle() {
        return nextLaunchHandle;
    }
}
