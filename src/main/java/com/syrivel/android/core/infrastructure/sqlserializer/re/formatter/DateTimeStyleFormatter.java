/*
 * Turns an SQL-format date string into a locale-dependent display style chosen by keywords in the
 * format string, not by a pattern. The superclass constructor invokes the overridden
 * buildFormatters, which keeps the SQL formatter for input and takes its output DateFormat from
 * getStyle. format then parses with the first and renders with the second, returning the input
 * unchanged when either step throws.
 */
package com.syrivel.android.core.infrastructure.sqlserializer.re.formatter;

import com.syrivel.android.core.utils.SimpleDateFormatCache;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeStyleFormatter extends DateTimeFormatter {

    private static String SUBSTRING_MEDIUM = "medium";
    private static String SUBSTRING_LONG   = "long";
    private static String SUBSTRING_SHORT   = "short";
    private static String SUBSTRING_DATE   = "date";
    private static String SUBSTRING_TIME   = "time";

    public DateTimeStyleFormatter(String name, String format, Locale locale) {
        super(name, format,locale);

    }

    @Override
    protected void buildFormatters(String format, Locale locale) {

        inputSdf = SimpleDateFormatCache.getSQLDateFormat();
        outputSdf = getStyle(locale);

    }

    @Override
    public Object format(String content) {

        try {
            Date date = inputSdf.parse(content);

            content = outputSdf.format(date);
        } catch (Exception e) {

        }
        return content;
    }

    /**
     * Matching is case-insensitive and by substring: "date" is checked before "time", and within
     * each, "short" before "medium" before "long". For example, "Date_Long" lowercases to
     * "date_long", which contains "date" and "long" but neither "short" nor "medium", so it yields
     * a LONG date instance. "datetime_short" enters the date branch first and returns a SHORT
     * date-only instance.
     */
    private DateFormat getStyle(Locale locale) {

        String lowerOutputStyle =  format.toLowerCase();


        if ( lowerOutputStyle.contains(SUBSTRING_DATE)) {

            if ( lowerOutputStyle.contains(SUBSTRING_SHORT)) {
                return DateFormat.getDateInstance(DateFormat.SHORT, locale);
            }
            else if ( lowerOutputStyle.contains(SUBSTRING_MEDIUM)) {
                // Every variant and the fallback honour the locale passed in.
                return DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            }
            else if ( lowerOutputStyle.contains(SUBSTRING_LONG)) {
                return DateFormat.getDateInstance(DateFormat.LONG, locale);
            }

        }
        // Also reached when the format contains "date" but no size keyword, so "date time long"
        // still ends up with a LONG date instance from the earlier branch, while "date" plus
        // "time" alone falls through to the fallback.
        if ( lowerOutputStyle.contains(SUBSTRING_TIME)) {

            if ( lowerOutputStyle.contains(SUBSTRING_SHORT)) {
                return DateFormat.getTimeInstance(DateFormat.SHORT, locale);
            }
            else if ( lowerOutputStyle.contains(SUBSTRING_MEDIUM)) {
                return DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            }
            else if ( lowerOutputStyle.contains(SUBSTRING_LONG)) {
                return DateFormat.getTimeInstance(DateFormat.LONG, locale);
            }

        }

        // The fallback covers every other format, e.g. an empty string or "time" with no size
        // word: medium date plus medium time in the given locale.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
    }

}
