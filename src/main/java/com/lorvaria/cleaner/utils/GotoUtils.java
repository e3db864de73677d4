package com.lorvaria.cleaner.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class GotoUtils {

    /**
     * Opens the junk-clean page; from names the entry it was opened from.
     */
    public static void gotoJunkClean(Context context, String from) {
        ARouter.getInstance().build("/clean/JunkCleanActivity").withString("from", from).navigation(context);
    }
}
