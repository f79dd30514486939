/*
 * Maps a formatter element that says how the values of one result column are rewritten.
 * validate(), run by Simple XML through @Validate, fills in defaults and requires an output format
 * or style when the type is datetime. includeContext must run before format: it sets the SQL date
 * parser and builds the output formatter for the user's current locale, and isNotGenerated reports
 * whether that step is still outstanding. format parses a value and prints it again, returning the
 * input unchanged on any failure.
 */
package com.syrivel.android.infrastructure.content.formatter;

import android.content.Context;

import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.infrastructure.content.exception.DeserializationException;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Validate;

@Root
public class SqlFormatter {

    private static final String TYPE_DATE_TIME_FORMATTER = "datetime";
    @Attribute(name = "type")
    private String type;

    @Attribute(name = "column")
    private String column;

    /**
     * An empty attribute falls back to this pattern; validate() also fills it in when the
     * attribute is missing.
     */
    @Attribute(name = "input", required = false, empty = "yyyy-MM-dd HH:mm:ss")
    private String inputFormat;

    @Attribute(name = "outputFormat", required = false)
    private String outputFormat;

    @Attribute(name = "outputStyle", required = false)
    private String outputStyle;
    
    /**
     * An empty attribute becomes "all"; validate() also covers a missing one.
     */
    @Attribute(name = "platform", required = false, empty = "all")
    private String platform;

    @Transient
    private SimpleDateFormat input;
    @Transient
    private DateFormat output;

    private static String SUBSTRING_MEDIUM = "medium";
    private static String SUBSTRING_LONG = "long";
    private static String SUBSTRING_SHORT = "short";
    private static String SUBSTRING_DATE = "date";
    private static String SUBSTRING_TIME = "time";

    @Validate
    public void validate() {
        if (platform == null) {
            platform = "all";
        }
        if (inputFormat == null) {
            inputFormat = "yyyy-MM-dd HH:mm:ss";
        }

        // Only the datetime type, in any letter case, needs an output; a formatter of type
        // "DateTime" with neither outputFormat nor outputStyle is rejected, while other types pass
        // with no output at all.
        if ((StringUtils.isNullOrEmpty(outputFormat) && StringUtils.isNullOrEmpty(outputStyle)) && type.equalsIgnoreCase(TYPE_DATE_TIME_FORMATTER)) {
            throw new DeserializationException("The formatter datetime requires at least one output, either format or style");
        }

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getInputFormat() {
        return inputFormat;
    }

    public void setInputFormat(String inputFormat) {
        this.inputFormat = inputFormat;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public String getOutputStyle() {
        return outputStyle;
    }

    public void setOutputStyle(String outputStyle) {
        this.outputStyle = outputStyle;
    }

    /**
     * Still true after includeContext when neither outputFormat nor outputStyle is set, because
     * output then stays null.
     */
    public boolean isNotGenerated() {
        return (input == null || output == null);
    }

    public void includeContext(Context context) {
        input = SimpleDateFormatCache.getSQLDateFormat();
        // An explicit output pattern takes precedence over a style when both are given.
        if(outputFormat!=null) {
            output = SimpleDateFormatCache.getSimpleDateFormat(outputFormat, LocaleService.getUserCurrentLocale(context));
        } else if(outputStyle != null) {
            output = getStyle(LocaleService.getUserCurrentLocale(context));
        }

    }

    /**
     * get the formatter based on the output style
     *
     * @param locale The locale to get the formatter for
     *
     */
    private DateFormat getStyle(Locale locale) {
        // Matching works on lowercase substrings, and date is tested before time, so
        // "datetime_short" yields a short date-only formatter. Within each group short beats
        // medium, which beats long; "time long" gives getTimeInstance(LONG). A style such as
        // "full", or "date" with no size word, falls through to a medium date-and-time formatter.
        String lowerOutputStyle = outputStyle.toLowerCase();

        if(lowerOutputStyle.contains(SUBSTRING_DATE)) {
            if(lowerOutputStyle.contains(SUBSTRING_SHORT)) {
                return DateFormat.getDateInstance(DateFormat.SHORT, locale);
            } else if(lowerOutputStyle.contains(SUBSTRING_MEDIUM)) {
                // Uses the user locale, like the short variant.
                return DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            } else if(lowerOutputStyle.contains(SUBSTRING_LONG)) {
                return DateFormat.getDateInstance(DateFormat.LONG, locale);
            }
        }
        if(lowerOutputStyle.contains(SUBSTRING_TIME)) {
            if(lowerOutputStyle.contains(SUBSTRING_SHORT)) {
                return DateFormat.getTimeInstance(DateFormat.SHORT, locale);
            } else if(lowerOutputStyle.contains(SUBSTRING_MEDIUM)) {
                return DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            } else if(lowerOutputStyle.contains(SUBSTRING_LONG)) {
                return DateFormat.getTimeInstance(DateFormat.LONG, locale);
            }
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);

    }

    public SqlFormatter() {
    }

    public SqlFormatter(String column) {
        this.column = column;
    }

    @Override
    public boolean equals(Object o) {
        // Two formatters are equal when their column names match ignoring case, whatever their
        // type or formats.
        return (o instanceof SqlFormatter) ? column.equalsIgnoreCase(((SqlFormatter) o).column) : super.equals(o);
    }

    /**
     * all the possible formatter should be here
     * 
     * @param value
     *            to be formatted based on the column and type
     */
    public String format(String value) {
        // Every exception is swallowed here, including parse errors and the NullPointerException
        // raised when includeContext has not run, so the caller then gets the original string
        // back.
        try {
            Date parsedDate = input.parse(value);
            value = output.format(parsedDate);
        } catch (Exception e) {
            // let's just pass same value without formatting it
        }

        return value;
    }
}
