package com.lorvaria.base.utils.ktx

import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.SharedPreferencesUtils

object ConfigManager {

    private const val KEY_HAS_LAUNCHED = "KEY_HAS_LAUNCHED"

    /**
     * True in the app's first process after install, for as long as that process lives.
     */
    private val firstProgress: Boolean by lazy {
        val application = CommonApp.get().application
        val first = !SharedPreferencesUtils.getBoolean(application, KEY_HAS_LAUNCHED, false)
        SharedPreferencesUtils.commitBoolean(application, KEY_HAS_LAUNCHED, true)
        first
    }

    @JvmStatic
    fun isFirstProgress(): Boolean = firstProgress
}
