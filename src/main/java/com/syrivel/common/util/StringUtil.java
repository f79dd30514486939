/*
 * Static string helpers: emptiness checks, extraction of the first regex match, comma joining and
 * single-quote wrapping.
 */
package com.syrivel.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StringUtil {

    public static final String EMPTY_STRING = "";

    /**
     * Only null and "" count as empty; whitespace does not.
     */
    public static boolean isNotNullAndNotEmpty(String string) {
        // A string of spaces has a length above zero, so it counts as not empty.
        return string != null && string.length() > 0;
    }

    public static boolean isNullOrEmpty(String string) {
        return !isNotNullAndNotEmpty(string);
    }

    /**
     * Returns the first part of the text matching the regular expression, or "" when none does.
     */
    public static String extract(String text, String regex) {
        // The pattern is compiled on every call; for example extract("id=42", "\\d+") gives "42".
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group() : EMPTY_STRING;
    }

    /**
     * Joins the values with "," and nothing else, e.g. "3,7,9"; no values give "".
     */
    public static String joinWithComma(String... values) {
        // Null elements become empty text, so ("a", null, "b") gives "a,,b".
        return StringUtils.join(values, ",");
    }

    /**
     * Puts the value between single quotes, as a SQL string literal: "abc" gives "'abc'".
     */
    public static String surroundWithQuotes(String value) {
        return "'" + value + "'";
    }
}
