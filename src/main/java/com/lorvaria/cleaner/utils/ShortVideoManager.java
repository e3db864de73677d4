package com.lorvaria.cleaner.utils;

import android.os.Environment;

import java.io.File;

/**
 * The caches that short-video apps leave on external storage.
 */
public class ShortVideoManager {

    private static final String[] CACHE_DIRS = {
            "Android/data/com.ss.android.ugc.aweme/cache",
            "Android/data/com.smile.gifmaker/cache",
            "Android/data/com.tencent.weishi/cache"
    };

    /**
     * The size of the caches as text with its unit, such as "12.5MB".
     */
    public static String getCleanSize() {
        String[] sizeAndUnit = FileUtil.computeFileSizeAndUnit(getCleanBytes());
        return sizeAndUnit[0] + sizeAndUnit[1];
    }

    static long getCleanBytes() {
        long size = 0;
        for (String dir : CACHE_DIRS) {
            size += sizeOf(new File(Environment.getExternalStorageDirectory(), dir));
        }
        return size;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
