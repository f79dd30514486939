/*
 * The base for per-column formatters: the constructor fixes name and format, and each subclass
 * turns one raw string value into an Object of its own type.
 */
package com.syrivel.android.core.infrastructure.sqlserializer.re.formatter;

/**
 * Formats the values of one named column.
 */
public abstract class AbstractValueFormatter {

    protected final String name;

    /**
     * The output format; set before any subclass constructor code runs.
     */
    protected final String format;

    protected AbstractValueFormatter(String name, String format) {
        this.name = name;
        this.format = format;
    }

    public abstract Object format(String content);
}
