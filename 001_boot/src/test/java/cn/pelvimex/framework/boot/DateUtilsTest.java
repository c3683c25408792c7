/*
 * Pins down DateUtils behaviour: round trips between Date, java.time values and epoch numbers,
 * period bounds relative to today, quarter month lookup, and formatting, parsing and calendar
 * distances. The today-based checks depend on the clock and the default zone when the tests run.
 */
package cn.pelvimex.framework.boot;

import cn.pelvimex.framework.boot.util.date.DateUtils;
import org.junit.jupiter.api.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

class DateUtilsTest {

    @Test
    void convertsBetweenDateAndJavaTime() {
        // The value has no fractional seconds, so the epoch-second round trip below can match
        // exactly.
        LocalDateTime time = LocalDateTime.of(2022, 8, 7, 9, 44, 31);
        Date date = DateUtils.toDate(time);
        assertEquals(time, DateUtils.toLocalDateTime(date));
        assertEquals(time.toLocalDate(), DateUtils.toLocalDate(date));
        assertEquals(time.toLocalTime(), DateUtils.toLocalTime(date));
        assertEquals(time, DateUtils.toLocalDateTime(DateUtils.toEpochSecond(time)));
        // Date's milliseconds and toEpochMilli are expected to agree, so both conversions must use
        // the same zone offset.
        assertEquals(date.getTime(), DateUtils.toEpochMilli(time));
        assertEquals(LocalDate.of(2022, 8, 7).atStartOfDay(), DateUtils.toLocalDateTime(DateUtils.toDate(LocalDate.of(2022, 8, 7))));
        // Null input yields null rather than an exception.
        assertNull(DateUtils.toLocalDate(null));
    }

    @Test
    void periodBoundsOfToday() {
        LocalDate today = LocalDate.now();
        assertEquals(today.atStartOfDay(), DateUtils.getDayStart(today));
        assertEquals(today.atTime(LocalTime.MAX), DateUtils.getDayEnd(today));
        assertEquals(DayOfWeek.MONDAY, DateUtils.getWeekStart(0).getDayOfWeek());
        // The week end comes six days after the week start, so a week runs Monday to Sunday.
        assertEquals(6, DateUtils.betweenDays(DateUtils.getWeekStart(0), DateUtils.getWeekEnd(0)));
        assertEquals(1, DateUtils.getMonthStart(0).getDayOfMonth());
        assertEquals(today.lengthOfMonth(), DateUtils.getMonthEnd(0).getDayOfMonth());
        // First month of the current quarter: month 8 gives (8 - 1) / 3 * 3 + 1 = 7.
        int firstMonth = (today.getMonthValue() - 1) / 3 * 3 + 1;
        assertEquals(LocalDate.of(today.getYear(), firstMonth, 1), DateUtils.getQuarterStart(0));
        // The quarter ends on the last day of its third month: for a start in month 7, the first
        // of month 9 plus one month minus one day is the 30th of month 9.
        assertEquals(LocalDate.of(today.getYear(), firstMonth + 2, 1).plusMonths(1).minusDays(1), DateUtils.getQuarterEnd(0));
        // The argument is an offset in periods, so 1 means the next year.
        assertEquals(LocalDate.of(today.getYear() + 1, 1, 1), DateUtils.getYearStart(1));
        assertEquals(LocalDate.of(today.getYear(), 12, 31), DateUtils.getYearEnd(0));
        // todayStart and todayEnd are epoch seconds, and the end is 23:59:59, which is 86399
        // seconds after midnight.
        assertEquals(86399, DateUtils.todayEnd() - DateUtils.todayStart());
        // Path-style date of year/month/day with a two-digit month and day.
        assertEquals(today.getYear() + "/" + String.format("%02d/%02d", today.getMonthValue(), today.getDayOfMonth()), DateUtils.nowForFileStore());
    }

    @Test
    void quarterMonths() {
        // Month 5 is in the second quarter: true asks for its first month, 4; false asks for the
        // last, as month 10 gives 12.
        assertEquals(4, DateUtils.getQuarterMonth(5, true));
        assertEquals(12, DateUtils.getQuarterMonth(10, false));
        // An out-of-range month comes back unchanged.
        assertEquals(13, DateUtils.getQuarterMonth(13, true));
    }

    @Test
    void formatParseAndDistances() {
        assertEquals(LocalDate.of(2022, 1, 31), DateUtils.parseDate("2022-01-31"));
        assertEquals("2022-01-31 08:05:09", DateUtils.formatDateTime(DateUtils.parseDateTime("2022-01-31 08:05:09")));
        assertEquals("08:05:09", DateUtils.formatTime(DateUtils.parseTime("08:05:09")));
        LocalDate begin = LocalDate.of(2021, 12, 31);
        LocalDate end = LocalDate.of(2022, 1, 1);
        // Two days one day apart across a year end count as one month and one year apart, so
        // months and years count crossed calendar boundaries, not whole periods.
        assertEquals(1, DateUtils.betweenDays(begin, end));
        assertEquals(1, DateUtils.betweenMonths(begin, end));
        assertEquals(1, DateUtils.betweenYears(begin, end));
        // Distances are signed: going from a day in March back to a day in the previous December
        // gives -3.
        assertEquals(-3, DateUtils.betweenMonths(LocalDate.of(2022, 3, 1), begin));
    }
}
