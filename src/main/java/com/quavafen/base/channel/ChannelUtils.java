/*
 * Reads the install channel from the CHANNEL meta-data entry in this app's own manifest.
 */
package com.quavafen.base.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

    private static final String KEY_CHANNEL = "CHANNEL";

    /**
     * The channel the APK carries in its manifest meta-data, or "" when it carries none.
     */
    public static String getChannelFromApk(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A value of any type is turned into text, so integer meta-data such as 101 comes back
            // as "101".
            Object channel = info.metaData == null ? null : info.metaData.get(KEY_CHANNEL);
            if (channel != null) {
                return String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when there is no meta-data bundle, no CHANNEL entry, or the package lookup
        // failed.
        return "";
    }
}
