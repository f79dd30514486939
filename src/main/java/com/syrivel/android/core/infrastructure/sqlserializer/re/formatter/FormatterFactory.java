/*
 * Creates date formatters that all share one locale, resolved once at construction through
 * LocaleService. A later change of the user's locale only reaches formatters built by a new
 * factory.
 */
package com.syrivel.android.core.infrastructure.sqlserializer.re.formatter;

import android.content.Context;

import com.syrivel.atouch.infrastructure.android.locale.LocaleService;

import java.util.Locale;

public class FormatterFactory {

    private final Locale locale;

    public FormatterFactory(Context context) {

        locale = LocaleService.getUserCurrentLocaleDefaultEnglish(context);

    }

    public DateTimeFormatter buildDateTimeFormatter ( String name, String format)
    {
        return new DateTimeFormatter ( name, format, locale);
    }
    public DateTimeStyleFormatter buildDateTimeStyleFormatter ( String name, String format)
    {
        return new DateTimeStyleFormatter( name, format, locale);
    }

    /**
     * Locale.toString gives the language and country joined by an underscore, e.g. "fr_FR" for
     * French in France.
     */
    public String getLocaleString() {
        return locale.toString();
    }

}
