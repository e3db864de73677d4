/*
 * One shared background thread runs the submitted tasks one at a time in submission order, so a
 * slow task delays every task after it.
 */
package com.lorvaria.cleaner.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService GLOBAL_WORK_THREAD = Executors.newSingleThreadExecutor();

    public static void runInGlobalWorkThread(Runnable runnable) {
        GLOBAL_WORK_THREAD.execute(runnable);
    }
}
