package com.quavafen.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Set;

public class ClassUtils {

    /**
     * The names of the classes in the app's dex files that lie in the given package.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        return com.alibaba.android.arouter.utils.ClassUtils.getFileNameByPackageName(context, packageName);
    }
}
