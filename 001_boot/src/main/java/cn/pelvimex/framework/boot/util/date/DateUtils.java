/*
 * Static helpers that convert between java.util.Date and java.time types and compute day, week,
 * month, quarter and year boundaries relative to today. They also turn those boundaries into
 * epoch-second ints, format and parse fixed patterns, and count calendar differences. Boundary
 * getters return LocalDate values. The epoch methods wrap them in getDayStart or getDayEnd and
 * then toEpochSecond, so each period runs from midnight of its first day to the last second of its
 * last day. Every relative getter reads the clock again on each call.
 */
package cn.pelvimex.framework.boot.util.date;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.Objects;

public class DateUtils {

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private DateUtils() {
    }

    /**
     * This is read once when the class loads. The now() calls elsewhere use the default zone at
     * call time instead, so the two agree only while the JVM default zone stays unchanged.
     */
    public static final ZoneId ZONE_ID = ZoneId.systemDefault();

    /**
     * DateTimeFormatter is immutable and thread-safe, so these shared constants need no
     * synchronization.
     */
    public static final DateTimeFormatter SIMPLE_DATE_PATTERN = DateTimeFormatter.ofPattern("yyyyMMdd");
    public static final DateTimeFormatter DATE_PATTERN = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter TIME_PATTERN = DateTimeFormatter.ofPattern("HH:mm:ss");
    public static final DateTimeFormatter DATE_TIME_PATTERN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The CJK characters are not pattern letters, so they are printed as literal separators
     * between the numeric fields.
     */
    public static final DateTimeFormatter DATE_TIME_CN_PATTERN = DateTimeFormatter.ofPattern("yyyy年MM月dd日HH时mm分ss秒");
    public static final DateTimeFormatter MILLI_PATTERN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Slashes make the output usable as nested year/month/day path segments; nowForFileStore uses
     * this formatter.
     */
    public static final DateTimeFormatter FILE_STORE_DATE_PATTERN = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /**
     * A new formatter is built on every call; an invalid pattern throws IllegalArgumentException.
     */
    public static DateTimeFormatter getFormatter(String pattern) {
        return DateTimeFormatter.ofPattern(pattern);
    }


    /*-------------------------类型转化开始--------------------------*/
    /**
     * @description: Date -> LocalDate
     */
    public static LocalDate toLocalDate(Date date) {
        // A null input returns null, whereas the LocalDate/LocalTime overload of toLocalDateTime
        // substitutes the current values instead.
        if (date == null) {
            return null;
        }
        // The instant is read in ZONE_ID, so the same Date can fall on different calendar days on
        // hosts in different zones.
        return date.toInstant().atZone(ZONE_ID).toLocalDate();
    }

    /**
     * @description: Date -> LocalTime
     */
    public static LocalTime toLocalTime(Date date) {
        if (date == null) {
            return null;
        }
        return date.toInstant().atZone(ZONE_ID).toLocalTime();
    }

    /**
     * @description: Date -> LocalDateTime
     */
    public static LocalDateTime toLocalDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return date.toInstant().atZone(ZONE_ID).toLocalDateTime();
    }

    /**
     * @description: 时间戳 int --> LocalDateTime
     * @param: 1659836671
     */
    public static LocalDateTime toLocalDateTime(int timestamp) {
        // Multiplying by 1000L widens to long before the product, so 1659836671 becomes
        // 1659836671000 ms without int overflow.
        return toLocalDateTime(new Date(timestamp * 1000L));
    }

    /**
     * @description: LocalDate + LocalTime --> LocalDateTime
     */
    public static LocalDateTime toLocalDateTime(LocalDate localDate, LocalTime localTime) {
        // Nulls default to the current date and the current clock time, not to midnight as they do
        // in toDate(LocalDate, LocalTime).
        if (localDate == null) {
            localDate = LocalDate.now();
        }
        if (localTime == null) {
            localTime = LocalTime.now();
        }
        return localDate.atTime(localTime);
    }

    /**
     * @description: LocalDate --> Date
     */
    public static Date toDate(LocalDate localDate) {
        if (localDate == null) {
            return null;
        }
        // The result is midnight of the date in ZONE_ID; if midnight falls in a daylight-saving
        // gap, atZone moves it forward by the gap length.
        return Date.from(localDate.atStartOfDay().atZone(ZONE_ID).toInstant());
    }

    /**
     * @description: LocalTime --> Date, date为当天
     */
    public static Date toDate(LocalTime localTime) {
        // The null date makes the two-argument overload use today, and a null localTime there
        // becomes midnight.
        return toDate(null, localTime);
    }

    /**
     * @description: LocalDateTime --> Date
     */
    public static Date toDate(LocalDateTime localDateTime) {
        if (localDateTime == null) {
            return null;
        }
        // Per ZonedDateTime rules, local times inside a gap are shifted later and times inside an
        // overlap take the earlier offset.
        return Date.from(localDateTime.atZone(ZONE_ID).toInstant());
    }

    /**
     * @description: LocalDate + LocalTime --> Date, localDate为null默认为当天, localTime为null默认为0点
     */
    public static Date toDate(LocalDate localDate, LocalTime localTime) {
        if (localDate == null) {
            localDate = LocalDate.now();
        }
        if (localTime == null) {
            // Because LocalTime.MIN is 00:00, toDate(null, null) is the start of today.
            localTime = LocalTime.MIN;
        }
        return Date.from(localDate.atTime(localTime).atZone(ZONE_ID).toInstant());
    }
    /*-------------------------类型转化结束--------------------------*/


    /*-------------------------日期获取开始--------------------------*/
    /**
     * @description: 获取指定日期的开始时间
     */
    public static LocalDateTime getDayStart(LocalDate localDate) {
        // A null localDate becomes today through toLocalDateTime.
        return toLocalDateTime(localDate, LocalTime.MIN);
    }

    /**
     * @description: 获取指定日期的结束时间
     */
    public static LocalDateTime getDayEnd(LocalDate localDate) {
        // LocalTime.MAX is 23:59:59.999999999; toEpochSecond later drops the fraction, so the
        // epoch value is the :59 second.
        return toLocalDateTime(localDate, LocalTime.MAX);
    }

    /**
     * @description: 获取 当前日期 + 指定偏移日期 的日期
     * @param: offset 偏移天数
     */
    public static LocalDate getDay(int offset) {
        // A negative offset moves into the past, and 0 gives today.
        return LocalDate.now().plusDays(offset);
    }

    /**
     * @description: 获取本周 + 指定偏移周的 开始日期(按周一为第一天算)
     */
    public static LocalDate getWeekStart(int offset) {
        // with(MONDAY) stays inside the ISO Monday-to-Sunday week, so a Sunday moves back six days
        // rather than forward one.
        return LocalDate.now().plusWeeks(offset).with(DayOfWeek.MONDAY);
    }

    /**
     * @description: 获取本周 + 指定偏移周的 结束日期(按周日为最后一天算)
     */
    public static LocalDate getWeekEnd(int offset) {
        // Applied to a Monday this moves forward six days, and a Sunday stays where it is.
        return LocalDate.now().plusWeeks(offset).with(DayOfWeek.SUNDAY);
    }

    /**
     * @description: 获取本月 + 指定偏移月的 开始日期
     */
    public static LocalDate getMonthStart(int offset) {
        // plusMonths may clamp the day, for example day 31 into a 30-day month, but
        // firstDayOfMonth discards the day anyway.
        return LocalDate.now().plusMonths(offset).with(TemporalAdjusters.firstDayOfMonth());
    }

    /**
     * @description: 获取本月 + 指定偏移月的 结束日期
     */
    public static LocalDate getMonthEnd(int offset) {
        // The result follows month length and leap years, so month 2 yields day 28 or 29.
        return LocalDate.now().plusMonths(offset).with(TemporalAdjusters.lastDayOfMonth());
    }

    /**
     * @description: 获取本季度 + 指定偏移季度 的 开始日期
     * @param: offset: 偏移季度（传0表示当前季度）
     */
    public static LocalDate getQuarterStart(int offset) {
        // offset * 3L widens before multiplying, and an offset of 1 moves a full quarter.
        LocalDate date = LocalDate.now().plusMonths(offset * 3L);
        int month = date.getMonth().getValue();
        int start = getQuarterMonth(month, true);
        // If the shifted date is in month 5, start is 4, so plusMonths(-1) lands in month 4 and
        // the adjuster picks its day 1.
        return date.plusMonths(start - month).with(TemporalAdjusters.firstDayOfMonth());
    }

    /**
     * @description: 获取本季度 + 指定偏移季度 的 结束日期
     */
    public static LocalDate getQuarterEnd(int offset) {
        LocalDate date = LocalDate.now().plusMonths(offset * 3L);
        int month = date.getMonth().getValue();
        int end = getQuarterMonth(month, false);
        // For month 5, end is 6, so plusMonths(1) reaches month 6 and lastDayOfMonth gives its day
        // 30.
        return date.plusMonths(end - month).with(TemporalAdjusters.lastDayOfMonth());
    }

    /**
     * @description: 获取本年 + 指定偏移年 的 开始日期
     */
    public static LocalDate getYearStart(int offset) {
        // plusYears clamps a leap day to day 28 of month 2, which the year adjuster then
        // overwrites.
        return LocalDate.now().plusYears(offset).with(TemporalAdjusters.firstDayOfYear());
    }

    /**
     * @description: 获取本年 + 指定偏移年 的 结束日期
     */
    public static LocalDate getYearEnd(int offset) {
        return LocalDate.now().plusYears(offset).with(TemporalAdjusters.lastDayOfYear());
    }

    /**
     * @description: 获取指定月份所在季度的首月/尾月
     * @param: start： true： 获取该季度的 首月；false： 获取该季度的 尾月
     */
    public static int getQuarterMonth(int currentMonth, boolean start) {
        // Months group in blocks of three, so (8, true) gives 7 and (8, false) gives 9.
        int result;
        switch (currentMonth) {
            case 1:
            case 2:
            case 3:
                result = start ? 1 : 3;
                break;
            case 4:
            case 5:
            case 6:
                result = start ? 4 : 6;
                break;
            case 7:
            case 8:
            case 9:
                result = start ? 7 : 9;
                break;
            case 10:
            case 11:
            case 12:
                result = start ? 10 : 12;
                break;
            // A value outside 1 to 12 comes back unchanged instead of being rejected, so 0 returns
            // 0.
            default:
                result = currentMonth;
        }
        return result;
    }
    /*-------------------------日期获取结束--------------------------*/


    /*-------------------------时间戳获取和转换开始--------------------------*/
    /**
     * @description: LocalDateTime --> 时间戳(秒)
     */
    public static int toEpochSecond(LocalDateTime localDateTime) {
        // The long epoch second is cast to int, and sub-second precision is lost.
        return (int) localDateTime.atZone(ZONE_ID).toEpochSecond();
    }

    /**
     * @description: LocalDateTime --> 时间戳(毫秒)
     */
    public static long toEpochMilli(LocalDateTime localDateTime) {
        // This keeps milliseconds and a long result, unlike toEpochSecond.
        return localDateTime.atZone(ZONE_ID).toInstant().toEpochMilli();
    }

    /**
     * @description: 当前时间
     */
    public static int now() {
        return toEpochSecond(LocalDateTime.now());
    }

    /**
     * @description: 当天开始
     */
    public static int todayStart() {
        return toEpochSecond(getDayStart(LocalDate.now()));
    }

    /**
     * @description: 当天结束
     */
    public static int todayEnd() {
        // On a day without a daylight-saving change, todayEnd() - todayStart() is 86399, so ranges
        // built from these pairs are inclusive at both ends.
        return toEpochSecond(getDayEnd(LocalDate.now()));
    }

    /**
     * @description: 本周开始
     */
    public static int weekStart() {
        // This gives Monday 00:00:00 of the current week; weekEnd gives Sunday 23:59:59.
        return toEpochSecond(getDayStart(getWeekStart(0)));
    }

    /**
     * @description: 本周结束
     */
    public static int weekEnd() {
        return toEpochSecond(getDayEnd(getWeekEnd(0)));
    }

    /**
     * @description: 本月开始
     */
    public static int monthStart() {
        return toEpochSecond(getDayStart(getMonthStart(0)));
    }

    /**
     * @description: 本月结束
     */
    public static int monthEnd() {
        return toEpochSecond(getDayEnd(getMonthEnd(0)));
    }

    /**
     * @description: 本季度开始
     */
    public static int quarterStart() {

        return toEpochSecond(getDayStart(getQuarterStart(0)));
    }

    /**
     * @description: 本季度结束
     */
    public static int quarterEnd() {
        return toEpochSecond(getDayEnd(getQuarterEnd(0)));
    }

    /**
     * @description: 本年开始
     */
    public static int yearStart() {
        return toEpochSecond(getDayStart(getYearStart(0)));
    }

    /**
     * @description: 本年结束
     */
    public static int yearEnd() {
        return toEpochSecond(getDayEnd(getYearEnd(0)));
    }
    /*-------------------------时间戳获取和转换结束--------------------------*/


    /*-------------------------格式化字符串和转换开始--------------------------*/
    public static LocalDate parseDate(String date) {
        // Input must match yyyy-MM-dd exactly; any other shape throws DateTimeParseException.
        return LocalDate.parse(date, DATE_PATTERN);
    }

    public static String formatDate(LocalDate date) {
        return date.format(DATE_PATTERN);
    }

    public static LocalTime parseTime(String time) {
        // Seconds are required, so an HH:mm string fails to parse.
        return LocalTime.parse(time, TIME_PATTERN);
    }

    public static String formatTime(LocalTime time) {
        return time.format(TIME_PATTERN);
    }

    public static LocalDateTime parseDateTime(String dateTime) {
        // A space must separate date and time; ISO text with a 'T' separator does not parse.
        return LocalDateTime.parse(dateTime, DATE_TIME_PATTERN);
    }


    /**
     * Fractional seconds are omitted; MILLI_PATTERN is the constant that keeps milliseconds.
     */
    public static String formatDateTime(LocalDateTime dateTime) {
        return dateTime.format(DATE_TIME_PATTERN);
    }
    /*-------------------------格式化字符串和转换结束--------------------------*/


    /*-------------------------日期比较开始--------------------------*/
    /**
     * @description: 比较两个日期相差多少天
     */
    public static long betweenDays(LocalDate begin, LocalDate end) {
        Objects.requireNonNull(begin, "begin");
        Objects.requireNonNull(end, "end");
        // The result is signed, so an end before begin gives a negative count; day 1 to day 31 of
        // one month gives 30.
        return end.toEpochDay() - begin.toEpochDay();
    }

    /**
     * @description: 比较两个日期相差多少月
     */
    public static long betweenMonths(LocalDate begin, LocalDate end) {
        Objects.requireNonNull(begin, "begin");
        Objects.requireNonNull(end, "end");
        int beginYear = begin.getYear();
        int endYear = end.getYear();
        int startMonth = begin.getMonthValue();
        int endMonth = end.getMonthValue();
        // Only month fields count and the day of month is ignored: month 11 of one year to month 2
        // of the next gives 12 + 2 - 11 = 3, and the last day of one month to the first of the
        // next gives 1.
        return (endYear - beginYear) * 12L + endMonth - startMonth;
    }

    /**
     * @description: 比较两个日期相差多少年
     */
    public static long betweenYears(LocalDate begin, LocalDate end) {
        Objects.requireNonNull(begin, "begin");
        Objects.requireNonNull(end, "end");
        // Only year numbers are compared, so the last day of one year to the first day of the next
        // gives 1.
        return end.getYear() - begin.getYear();
    }

    public static String nowForFileStore() {
        // LocalDate.now() uses the current default zone, and the slashes form a year/month/day
        // path fragment.
        return LocalDate.now().format(FILE_STORE_DATE_PATTERN);
    }
}
