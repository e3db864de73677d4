package com.lorvaria.cleaner.utils.date;

public class DateUtil {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Whole days between two times, in either order.
     */
    public static int getIntervalDays(long time1, long time2) {
        return (int) (Math.abs(time1 - time2) / DAY);
    }
}
