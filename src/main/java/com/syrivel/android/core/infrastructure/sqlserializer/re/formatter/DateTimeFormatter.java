/*
 * Reformats a date string read in the SQL date format into the pattern and locale given at
 * construction, using formatters from SimpleDateFormatCache. The constructor calls the overridable
 * buildFormatters, so a subclass can swap in its own output formatter before any format call.
 */
package com.syrivel.android.core.infrastructure.sqlserializer.re.formatter;

import com.syrivel.android.core.utils.SimpleDateFormatCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatter extends AbstractValueFormatter {

    private final Locale locale;
    protected SimpleDateFormat inputSdf;
    protected DateFormat outputSdf;

    public DateTimeFormatter(String name, String format, Locale locale) {
        super(name,format);
        this.locale = locale;
        buildFormatters(format, locale);
    }

    protected void buildFormatters(String format, Locale locale) {

        inputSdf = SimpleDateFormatCache.getSQLDateFormat();
        outputSdf = SimpleDateFormatCache.getSimpleDateFormat(format, locale);
    }

    @Override
    public Object format(String content) {

        // Any exception from parsing or formatting is swallowed and the input is returned
        // unchanged, so a value that does not parse passes through as it came in.
        try {
            Date date = inputSdf.parse(content);

            content = outputSdf.format(date);
        } catch (Exception e) {

        }
        return content;
    }

    public Locale getLocale() {
        return locale;
    }
}
