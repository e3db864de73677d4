/*
 * One link of a URL-handling chain: doLaunch reports whether any handler consumed the URL.
 */
package com.quavafen.web.protocol;

import android.content.Context;

public interface IModuleProtocolHandle {
    boolean doLaunch(Context context, String url);

    void setNextLaunchHandle(IModuleProtocolHandle iLaunchHandle);

    IModuleProtocolHandle getNextLaunchHandle();
}
