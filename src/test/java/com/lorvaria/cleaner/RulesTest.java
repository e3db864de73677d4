/*
 * Plain JUnit checks, with no Android runtime, of how file sizes are formatted and how calendar
 * days are compared.
 */
package com.lorvaria.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvaria.base.utils.DateUtils;
import com.lorvaria.cleaner.utils.FileUtil;
import com.lorvaria.cleaner.utils.date.DateUtil;

import org.junit.Test;

import java.util.Calendar;

public class RulesTest {

    @Test
    public void sizesStepBy1024WithOneDecimal() {
        assertArrayEquals(new String[]{"0", "B"}, FileUtil.computeFileSizeAndUnit(0));
        assertArrayEquals(new String[]{"1023", "B"}, FileUtil.computeFileSizeAndUnit(1023));
        assertArrayEquals(new String[]{"1.5", "KB"}, FileUtil.computeFileSizeAndUnit(1536));
        // 160,000,000 / 1024 / 1024 = 152.587..., rounded to one decimal as 152.6; below 1024 the
        // byte count stays whole, as 1023 B shows.
        assertArrayEquals(new String[]{"152.6", "MB"}, FileUtil.computeFileSizeAndUnit(160_000_000));
    }

    @Test
    public void sameDayAndIntervalDaysFollowTheCalendar() {
        Calendar calendar = Calendar.getInstance();
        // set() leaves the current seconds and milliseconds in place; both times get the same
        // ones.
        calendar.set(2026, Calendar.DECEMBER, 17, 0, 5);
        long justAfterMidnight = calendar.getTimeInMillis();
        calendar.set(2026, Calendar.DECEMBER, 17, 23, 55);
        long beforeMidnight = calendar.getTimeInMillis();
        assertTrue(DateUtils.isDaySame(justAfterMidnight, beforeMidnight));
        // 23:55 plus ten minutes is 00:05 of the next day, so the days differ.
        assertFalse(DateUtils.isDaySame(beforeMidnight, beforeMidnight + 10 * 60 * 1000L));
        // Times on one calendar day give 0 days, and two days on from 00:05 give 2; the later time
        // is the first argument.
        assertEquals(0, DateUtil.getIntervalDays(beforeMidnight, justAfterMidnight));
        assertEquals(2, DateUtil.getIntervalDays(justAfterMidnight + 2 * 24 * 60 * 60 * 1000L, justAfterMidnight));
    }
}
