/*
 * Converts between Date values and display strings. Each public formatter reads a pattern string
 * from the app's resources and hands it to formatDate, which gets a shared SimpleDateFormat for
 * that pattern from SimpleDateFormatCache; parseDate goes the other way through the same cache.
 * Because formatters come from the cache, repeated calls with the same pattern reuse one instance
 * instead of building a new formatter each time.
 */
package com.syrivel.android.core.utils;

import android.content.Context;

import com.syrivel.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Returns null instead of throwing when parsing fails for any reason, such as text that does
     * not fit the pattern or a null input, so callers must check the result for null.
     */
    public static Date parseDate(String dateString, String dateFormat, Locale locale) {
        Date parsedDate;
        try {
            SimpleDateFormat formatter = SimpleDateFormatCache.getSimpleDateFormat(dateFormat);
            parsedDate = formatter.parse(dateString);
        } catch (Exception ignore) {
            parsedDate = null;
        }
        return parsedDate;
    }

    /**
     * Every public format method goes through here, so the cache lookup keyed on the pattern text
     * is the one place where formatter instances are chosen and shared.
     */
    private static String formatDate(Date date, String dateFormat) {
        SimpleDateFormat sdf = SimpleDateFormatCache.getSimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    public static String formatLongWeekdayLongMonth(Context context, Date date) {
        String dateFormat = context.getString(R.string.date_format_weekdaylong_monthlong_day);
        return formatDate(date, dateFormat);
    }

    public static String formatShortDayShortMonth(Context context, Date date) {
        String dateFormat = context.getString(R.string.date_format_weekdayshort_monthshort_day);
        return formatDate(date, dateFormat);
    }

    public static String formatHourOnly(Context context, Date date) {
        String dateFormat = context.getString(R.string.date_format_hour_only);
        return formatDate(date, dateFormat);
    }

    public static String formatHourMinute(Context context, Date time) {
        String hourOfWeekDateFormat = context.getString(R.string.date_format_hour_minute);
        return formatDate(time, hourOfWeekDateFormat);
    }

    public static String formatHourAndWeekDayName(Context context, Date time) {
        String hourOfWeekDateFormat = context.getString(R.string.date_format_hour_weekday);
        return formatDate(time, hourOfWeekDateFormat);
    }

    public static String formatLongWeekdayLongMonthAndHour(Context context, Date time) {
        String hourOfWeekDateFormat = context.getString(R.string.date_format_weekdaylong_monthlong_day_hour_minute);
        return formatDate(time, hourOfWeekDateFormat);
    }

    public static String formatLongMonthAndHour(Context context, Date time) {
        String hourOfWeekDateFormat = context.getString(R.string.date_format_monthlong_day_number_hour_minute);
        return formatDate(time, hourOfWeekDateFormat);
    }

    public static String formatHourExtensionOnly(Context context, Date time) {
        String hourExtensionOnlyDateFormat = context.getString(R.string.date_format_am_pm);
        return formatDate(time, hourExtensionOnlyDateFormat);
    }
}
