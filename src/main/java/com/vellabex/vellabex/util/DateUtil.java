package com.vellabex.vellabex.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helps to parse dates with UTC and local time.
 */
public final class DateUtil {

    /**
     * Text inside quotes in the patterns below is literal. Day and month names come from
     * Locale.getDefault(), so they follow the device language.
     */
    private static final String TAG = "DateUtil";

    /**
     * The constant DATE_PATTERN.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The constant TIME_PATTERN.
     */
    public static final String TIME_PATTERN = "HH:mm";

    /**
     * The constant DATETIME_PATTERN.
     */
    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The constant DATETIME_SEPARATED_PATTERN.
     */
    public static final String DATETIME_SEPARATED_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * The constant MATCH_DATE_PATTERN.
     */
    public static final String MATCH_DATE_PATTERN = "EEEE, d 'de' MMMM";

    /**
     * The constant DATE_PUBLISHED_PATTERN.
     */
    public static final String DATE_PUBLISHED_PATTERN = "dd 'de' MMMM, 'a las' h:mm a";

    /**
     * Gets formatted date by pattern.
     *
     * @param pattern the pattern
     * @return the formatted date by pattern
     */
    public static String getFormattedDate(String pattern) {
        return getFormattedDate(pattern, new Date());
    }

    /**
     * Gets formatted date by the given pattern
     *
     * @param pattern the pattern
     * @param date    the date
     * @return the formatted date
     */
    public static String getFormattedDate(String pattern, Date date) {
        // Any exception from the pattern or the date returns null instead of a string.
        String formattedValue = null;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            formattedValue = dateFormat.format(date);
        } catch (Exception e) {
            Log.e(TAG, "getFormattedDate.Exception: " + e.getMessage());
        }

        return formattedValue;
    }

    /**
     * Gets date from string.
     *
     * @param date    the date to parse
     * @param pattern the pattern
     * @return the date from string
     */
    public static Date getDateFromString(String date, String pattern) {
        Date formattedDate = null;

        // Only ParseException is caught; any other exception reaches the caller. The pattern is
        // read in the device time zone.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            formattedDate = dateFormat.parse(date);
        } catch (ParseException e) {
            Log.e(TAG, "getDateFromString.ParseException: " + e.getMessage());
        }

        return formattedDate;
    }

    /**
     * Gets date local from string.
     *
     * @param date the date to parse
     * @return the date local from string
     */
    public static Date getDateLocalFromString(String date) {
        // Parses as UTC, formats in local time, then parses locally again, which yields the same
        // instant. An unparsable input becomes "", which fails the second parse and returns null.
        String localStringDate = parseUtcStringDateToLocalStringDate(date, DATETIME_PATTERN, DATETIME_PATTERN);
        return getDateFromString(localStringDate, DATETIME_PATTERN);
    }

    /**
     * Gets date UTC from string.
     *
     * @param date    the date
     * @param pattern the pattern
     * @return the date UTC from string
     */
    public static Date getDateUtcFromString(String date, String pattern) {
        Date formattedDate = null;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = dateFormat.parse(date);
        } catch (ParseException e) {
            Log.e(TAG, "getDateFromString.ParseException: " + e.getMessage());
        }

        return formattedDate;
    }

    /**
     * Parse utc string date to local string date.
     *
     * @param date             the date to parse
     * @param utcPattern       the UTC pattern to parse from
     * @param localDatePattern the Local pattern to convert
     * @return the UTC string date to local string date
     */
    public static String parseUtcStringDateToLocalStringDate(String date, String utcPattern, String localDatePattern) {
        // Returns "" rather than null when parsing fails.
        String formattedDate = "";

        SimpleDateFormat utcFormat = new SimpleDateFormat(utcPattern, Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Get the date obj with UTC data
            Date utcDate = utcFormat.parse(date);

            // Convert to local date format
            SimpleDateFormat localFormat = new SimpleDateFormat(localDatePattern, Locale.getDefault());
            localFormat.setTimeZone(TimeZone.getDefault());
            formattedDate = localFormat.format(utcDate);
        } catch (ParseException e) {
            Log.e(TAG, "parseUtcStringDateToLocalStringDate.ParseException: " + e.getMessage());
        }

        return formattedDate;
    }

    /**
     * Parse local string date to UTC string date.
     *
     * @param localDate  the date to parse
     * @param utcPattern the UTC pattern to convert
     * @param localDatePattern the Local pattern to parse from
     * @return the UTC string date from local string date
     */
    public static String parseLocalStringDateToUtcStringDate(String localDate, String utcPattern, String localDatePattern) {
        String formattedDate = "";

        SimpleDateFormat localFormat = new SimpleDateFormat(localDatePattern, Locale.getDefault());
        localFormat.setTimeZone(TimeZone.getDefault());
        try {
            // Get the date obj from the local date
            Date date = localFormat.parse(localDate);

            // Convert to UTC date format
            SimpleDateFormat utcFormat = new SimpleDateFormat(utcPattern, Locale.getDefault());
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = utcFormat.format(date);
        } catch (ParseException e) {
            Log.e(TAG, "parseLocalStringDateToUtcStringDate.ParseException: " + e.getMessage());
        }

        return formattedDate;
    }

    /**
     * Gets the time from date string.
     *
     * @param dateString the String date to convert to time
     * @return the time from date in long
     */
    public static long getTimeFromDateString(String dateString) {
        // Empty or unparsable input returns 0, which callers cannot tell apart from the epoch
        // itself. A null input throws.
        if (dateString.isEmpty()) {
            Log.e(TAG, "getTimeFromDateString: date is empty");
            return 0L;
        }
        // Convert string date with time to date object UTC
        Date date = DateUtil.getDateUtcFromString(dateString, DATETIME_PATTERN);
        if (date == null) {
            Log.e(TAG, "getTimeFromDateString: converted date is null");
            return 0L;
        }

        return date.getTime();
    }

    /**
     * Gets string date with UTC time 00:00:00.
     *
     * @param date the date to parse
     * @return the string date start UTC
     */
    public static String getStringDateStartUtc(String date) {
        // Midnight of the given day in the device zone, converted to UTC. For example, in UTC-5 a
        // day D becomes "D 05:00:00". An unparsable input produces "null 00:00:00", which fails to
        // parse and returns "".
        Date newDate = DateUtil.getDateFromString(date, DATE_PATTERN);
        String newDateString = DateUtil.getFormattedDate(DATE_PATTERN, newDate) + " 00:00:00";
        return DateUtil.parseLocalStringDateToUtcStringDate(newDateString, DATETIME_PATTERN, DATETIME_PATTERN);
    }

    /**
     * Gets string date with UTC 23:59:59.
     *
     * @param date the date to parse
     * @return the string date end UTC
     */
    public static String getStringDateEndUtc(String date) {
        // The last second of the given day in the device zone, converted to UTC. For example, in
        // UTC+2 a day D becomes "D 21:59:59".
        Date newDate = DateUtil.getDateFromString(date, DATE_PATTERN);
        String newDateString = DateUtil.getFormattedDate(DATE_PATTERN, newDate) + " 23:59:59";
        return DateUtil.parseLocalStringDateToUtcStringDate(newDateString, DATETIME_PATTERN, DATETIME_PATTERN);
    }

    /**
     * Date String is today boolean.
     *
     * @param matchDateUtc the match date in UTC format
     * @return the boolean flag
     */
    public static boolean dateStringIsToday(String matchDateUtc) {
        // Compares local calendar days. An unparsable input gives "", which never equals today.
        String localDate = parseUtcStringDateToLocalStringDate(matchDateUtc, DATETIME_PATTERN, DATE_PATTERN);
        String today = getFormattedDate(DATE_PATTERN);
        return today.equals(localDate);
    }
}
