package com.lorvaria.cleaner.utils;

import java.text.DecimalFormat;

public class FileUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A size in bytes as its text and unit in steps of 1024, one decimal at most: 1536 gives
     * {"1.5", "KB"}.
     */
    public static String[] computeFileSizeAndUnit(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{new DecimalFormat("0.#").format(value), UNITS[unit]};
    }
}
