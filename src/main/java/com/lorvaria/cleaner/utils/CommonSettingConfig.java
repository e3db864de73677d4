/*
 * Reads and writes two unlock flags in the shared "cleaner" preferences file; both read false
 * until they are set.
 */
package com.lorvaria.cleaner.utils;

import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.SharedPreferencesUtils;

/**
 * Which locked tools the user has unlocked, kept across starts.
 */
public class CommonSettingConfig {

    private static final CommonSettingConfig INSTANCE = new CommonSettingConfig();

    public static CommonSettingConfig getInstance() {
        return INSTANCE;
    }

    public boolean getUnlockPowerSaving() {
        return preferences().getBoolean("unlock_power_saving", false);
    }

    public void setUnlockPowerSaving(boolean unlock) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        preferences().edit().putBoolean("unlock_power_saving", unlock).apply();
    }

    public boolean getUnlockSafe() {
        return preferences().getBoolean("unlock_safe", false);
    }

    public void setUnlockSafe(boolean unlock) {
        preferences().edit().putBoolean("unlock_safe", unlock).apply();
    }

    /**
     * Opened through CommonApp on each call, so the methods must not run before CommonApp.init.
     */
    private SharedPreferences preferences() {
        return SharedPreferencesUtils.getSharedPreferences(CommonApp.get().getApplication());
    }
}
