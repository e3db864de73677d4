/*
 * Static access to app-wide values in the shared "cleaner" preferences file, plus a pass-through
 * to the SDK's review flag.
 */
package com.lorvaria.cleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.SharedPreferencesUtils;
import com.quavafen.base.channel.ActivityChannelUtil;

public class PreferenceUtil {

    private static final String KEY_FIRST_OPEN_APP_TIME = "first_open_app_time";

    /**
     * When the boost page last finished, in ms; 0 when never.
     */
    public static long getLastBoostFinishTime() {
        return preferences().getLong("last_boost_finish_time", 0);
    }

    /**
     * 0 means not yet recorded; CleanerApplication writes the value on the first start.
     */
    public static long getFirstOpenAppTime() {
        return preferences().getLong(KEY_FIRST_OPEN_APP_TIME, 0);
    }

    public static void setFirstOpenAppTime(long time) {
        // apply puts the value in memory at once and writes it to disk later.
        preferences().edit().putLong(KEY_FIRST_OPEN_APP_TIME, time).apply();
    }

    /**
     * The review flag that the SDK stored from the server.
     */
    public static boolean isReview(Context context) {
        // The context is unused; the flag is read from the SDK's own "quavafen_channel" file.
        return ActivityChannelUtil.isReview();
    }

    private static SharedPreferences preferences() {
        return SharedPreferencesUtils.getSharedPreferences(CommonApp.get().getApplication());
    }
}
