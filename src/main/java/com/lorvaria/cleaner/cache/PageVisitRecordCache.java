/*
 * Reads the stored last-finish times of the cleaning pages from the shared "cleaner" preferences
 * file. It only reads, and a missing key gives 0.
 */
package com.lorvaria.cleaner.cache;

import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.SharedPreferencesUtils;

/**
 * When each cleaning page last finished, in ms, as the pages stored it; 0 when never.
 */
public class PageVisitRecordCache {

    /**
     * Built when the class loads, which is safe because it holds no state and opens the
     * preferences only when a getter runs.
     */
    private static final PageVisitRecordCache INSTANCE = new PageVisitRecordCache();

    public static PageVisitRecordCache getInstance() {
        return INSTANCE;
    }

    public long getLastJunkCleanTime() {
        return preferences().getLong("last_junk_clean_time", 0);
    }

    public long getLastWechatCleanTime() {
        return preferences().getLong("last_wechat_clean_time", 0);
    }

    public long getLastUserPowerSavingTime() {
        return preferences().getLong("last_power_saving_time", 0);
    }

    public long getLastVirusTime() {
        return preferences().getLong("last_virus_time", 0);
    }

    /**
     * The file is fetched on each call through CommonApp, so the getters must not run before
     * CommonApp.init.
     */
    private SharedPreferences preferences() {
        return SharedPreferencesUtils.getSharedPreferences(CommonApp.get().getApplication());
    }
}
