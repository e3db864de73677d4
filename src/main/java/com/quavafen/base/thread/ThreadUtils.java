/*
 * Delays tasks on one scheduled thread shared by the whole process, so tasks never run in parallel
 * and start in order of due time.
 */
package com.quavafen.base.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static final ScheduledExecutorService GLOBAL_WORK_THREAD = Executors.newSingleThreadScheduledExecutor();

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        GLOBAL_WORK_THREAD.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
