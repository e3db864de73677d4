package com.quavafen.base.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavafen.base.Quavafen;

/**
 * The activity channel of this install and the review flag that the server reports.
 */
public class ActivityChannelUtil {

    private static final String KEY_IS_REVIEW = "KEY_IS_REVIEW";

    /**
     * The channel this install came through: the one the APK carries.
     */
    public static String getActivityChannel() {
        return ChannelUtils.getChannelFromApk(Quavafen.getApplication());
    }

    /**
     * A nature user came through the default channel, not through an activity.
     */
    public static boolean isNatureUser() {
        return getActivityChannel().equals(String.valueOf(Quavafen.getQuavafenParams().getDefaultChannel()));
    }

    public static void setIsReview(boolean isReview) {
        preferences().edit().putBoolean(KEY_IS_REVIEW, isReview).apply();
    }

    public static boolean isReview() {
        return preferences().getBoolean(KEY_IS_REVIEW, false);
    }

    private static SharedPreferences preferences() {
        return Quavafen.getApplication().getSharedPreferences("quavafen_channel", Context.MODE_PRIVATE);
    }
}
