/*
 * Checks CommonUtil's day-string arithmetic: stepping by days, gaps between days, ranges of days,
 * month comparison and the English labels. Dates are year-month-day with unpadded month and day,
 * as the expected values show. The default zone is switched to one with daylight saving so that no
 * step may assume a 24-hour day, and tearDown puts the saved zone back.
 */
package com.melnelin.snf.pydb;

import com.melnelin.snf.pydb.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    /**
     * Read when the instance is built, before the test changes it; JUnit builds a new instance for
     * each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        // The default zone is shared by the whole JVM, so it must be restored for the tests that
        // follow.
        TimeZone.setDefault(zone);
    }

    @Test
    public void dayRulesHoldAcrossMonthYearAndClockChanges() {
        // A zone with daylight saving, so a day is not always 24 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));

        // Year end, a leap day going forward and a leap day going back.
        assertEquals("2024-1-1", CommonUtil.getDateAfter("2023-12-31", 1));
        assertEquals("2024-2-29", CommonUtil.getDateAfter("2024-2-28", 1));
        assertEquals("2024-2-29", CommonUtil.getDateAfter("2024-3-1", -1));
        // Two days across the spring clock change, a 23-hour day in this zone, still land two
        // calendar days on.
        assertEquals("2024-4-1", CommonUtil.getDateAfter("2024-3-30", 2));
        // Padded days are read, unpadded written; a day past the month's end rolls over.
        assertEquals("2024-3-5", CommonUtil.getDateAfter("2024-03-05", 0));
        assertEquals("2024-5-1", CommonUtil.getDateAfter("2024-4-31", 0));

        // The gap is the second day minus the first, so swapping the arguments flips the sign.
        assertEquals(3, CommonUtil.getGapCount("2023-12-30", "2024-1-2"));
        assertEquals(-3, CommonUtil.getGapCount("2024-1-2", "2023-12-30"));
        assertEquals(31, CommonUtil.getGapCount("2024-3-1", "2024-04-01"));
        // The one-argument form counts from the given day to today, so a day in the future gives a
        // negative gap.
        assertEquals(3, CommonUtil.getGapCount(CommonUtil.getDateBefore(new Date(), 3)));
        assertEquals(0, CommonUtil.getGapCount(CommonUtil.getDateBefore(new Date(), 0)));
        assertEquals(-2, CommonUtil.getGapCount(CommonUtil.getDateBefore(new Date(), -2)));

        // Both ends are included, and an end before the start gives an empty list.
        assertEquals(Arrays.asList("2024-2-28", "2024-2-29", "2024-3-1"), CommonUtil.getDays("2024-2-28", "2024-3-1"));
        assertEquals(Collections.singletonList("2024-3-31"), CommonUtil.getDays("2024-3-31", "2024-3-31"));
        assertEquals(Collections.emptyList(), CommonUtil.getDays("2024-3-2", "2024-3-1"));

        // Returns 0 for the same month, 1 when the first is later and 2 when it is earlier; months
        // compare as numbers, since as text "2" would sort after "10".
        assertEquals(0, CommonUtil.isDateOneBigger("2024-3", "2024-3"));
        assertEquals(1, CommonUtil.isDateOneBigger("2025-1", "2024-12"));
        assertEquals(2, CommonUtil.isDateOneBigger("2024-2", "2024-10"));

        // Today gives "Today"; any other day gives the short month and the unpadded day.
        assertEquals("Today", CommonUtil.transTodayToEnglish(CommonUtil.getDateBefore(new Date(), 0)));
        assertEquals("Mar 5", CommonUtil.transTodayToEnglish("2024-3-5"));
        // PeriodLengthActivity's text for a last period day other than today.
        assertEquals("Tue, Mar 5", CommonUtil.transTodayContainWeekToEnglish(RuntimeEnvironment.getApplication(), "2024-3-5"));
    }
}
