/*
 * Hands out SimpleDateFormat instances from one static SparseArray keyed by an int made from the
 * pattern's hash, plus the locale's or time zone's hash in the overloads that take one. Entries
 * are held through SoftReferences, so the garbage collector may drop them under memory pressure,
 * and the next lookup then rebuilds and re-stores the formatter. The two database formatters are
 * fetched once through the locale overload and then kept in static fields, which hold them
 * strongly so they survive cache clearing. Callers share the returned instance, so changing its
 * settings affects later users of that key while it stays cached.
 */
package com.syrivel.android.core.utils;

import android.content.Context;
import android.util.SparseArray;

import com.syrivel.atouch.infrastructure.android.locale.LocaleService;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SimpleDateFormatCache {
    private static SparseArray<SoftReference<SimpleDateFormat>> cache = new SparseArray<SoftReference<SimpleDateFormat>>();
    public static final String DATABASE_STANDARD_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static SimpleDateFormat DATABASE_STANDARD_FORMATTER;
    private static final String DATABASE_EDITION_CONFIG_FORMAT = "yyyy-MM-dd";
    private static SimpleDateFormat DATABASE_EDITION_CONFIG_FORMATTER;

    private static int buildKey(String format) {
        return format.hashCode();
    }

    private static int buildKey(String format, Locale locale) {
        return format.hashCode() + locale.hashCode();
    }

    private static int buildKey(String format, TimeZone timezone) {
        return format.hashCode() + timezone.hashCode();
    }

    /**
     * The formatter is built with the default locale current at creation time; a later change of
     * the default locale does not alter an instance already in the cache.
     */
    public static SimpleDateFormat getSimpleDateFormat(String format) {
        int key = buildKey(format);
        SoftReference<SimpleDateFormat> softRef = cache.get(key);
        SimpleDateFormat sdf = null;
        if (softRef != null) sdf = softRef.get();

        if (sdf == null) {
            sdf = new SimpleDateFormat(format);
            cache.put(key, new SoftReference<SimpleDateFormat>(sdf));
        }
        return sdf;
    }

    public static SimpleDateFormat getSimpleDateFormat(String format, Locale useLocale) {
        int key = buildKey(format, useLocale);
        SoftReference<SimpleDateFormat> softRef = cache.get(key);
        SimpleDateFormat sdf = null;
        if (softRef != null) sdf = softRef.get();

        if (sdf == null) {
            sdf = new SimpleDateFormat(format, useLocale);
            cache.put(key, new SoftReference<SimpleDateFormat>(sdf));
        }
        return sdf;
    }

    public static SimpleDateFormat getSimpleDateFormatForCurrentLocale(Context context, String format) {
        Locale locale = LocaleService.getUserCurrentLocaleDefaultEnglish(context);
        return getSimpleDateFormat(format, locale);
    }

    public static SimpleDateFormat getSimpleDateFormatForCurrentLocale(Context context, int formatId) {
        Locale locale = LocaleService.getUserCurrentLocaleDefaultEnglish(context);
        String format = context.getString(formatId);
        return getSimpleDateFormat(format, locale);
    }

    /**
     * The zone is set only when the instance is first created, so a cache hit returns it already
     * set up.
     */
    public static SimpleDateFormat getSimpleDateFormat(String format, TimeZone useTimeZone) {
        int key = buildKey(format, useTimeZone);
        SoftReference<SimpleDateFormat> softRef = cache.get(key);
        SimpleDateFormat sdf = null;
        if (softRef != null) sdf = softRef.get();

        if (sdf == null) {
            sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(useTimeZone);
            cache.put(key, new SoftReference<SimpleDateFormat>(sdf));
        }
        return sdf;
    }

    /**
     * Created lazily with a US locale so the numeric yyyy-MM-dd HH:mm:ss text does not depend on
     * the user's locale.
     */
    public static SimpleDateFormat getSQLDateFormat() {
        if (DATABASE_STANDARD_FORMATTER == null) {
            DATABASE_STANDARD_FORMATTER = getSimpleDateFormat(DATABASE_STANDARD_FORMAT, Locale.US);
        }
        return DATABASE_STANDARD_FORMATTER;
    }

    public static SimpleDateFormat getEditionConfigSQLDateFormat() {
        if (DATABASE_EDITION_CONFIG_FORMATTER == null) {
            DATABASE_EDITION_CONFIG_FORMATTER = getSimpleDateFormat(DATABASE_EDITION_CONFIG_FORMAT, Locale.US);
        }
        return DATABASE_EDITION_CONFIG_FORMATTER;
    }
}
