/*
 * Groups small string helpers: emptiness checks, regex search and replacement, HTML unescaping,
 * URL encoding, SQL quote escaping and splitting. The regex helpers compile the given pattern on
 * each call, so every search argument is read as a regular expression, not as literal text.
 */
package com.syrivel.android.core.utils;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

public class StringUtils {
    private static String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Only null and the zero-length string count as empty; whitespace such as " " counts as
     * non-empty.
     */
    public static boolean isNotNullAndNotEmpty(String string) {
        return string != null && !string.equals("");
    }


    /**
     * With no arguments the loop does not run and the result is true.
     */
    public static boolean isAllStringNotNullAndNotEmpty(String... strings) {
        for (String string : strings) {
            if (!isNotNullAndNotEmpty(string))
                return false;
        }
        return true;
    }

    public static boolean isNullOrEmpty(String string) {
        return !isNotNullAndNotEmpty(string);
    }

    public static String unescapeHTML(String htmlContent) {
        return StringEscapeUtils.unescapeHtml(htmlContent);
    }

    /**
     * Each matched text is then replaced literally throughout the current target. For "Cat cat"
     * with search "cat" and replacement "dog", the match "Cat" gives "dog cat", and the match
     * "cat" then gives "dog dog".
     */
    public static String replaceWithIgnoreCase(String target, final String searchString, final String replacement) {
        Pattern p = Pattern.compile(searchString, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(target);
        while (m.find()) {
            target = target.replace(m.group(), replacement);
        }

        return target;
    }

    public static String encodeURL(String url) {
        return URLEncoder.encode(url);
    }


    /**
     * Backslashes are doubled first, so the backslashes added before double quotes are not doubled
     * again. Single quotes become two, so "O'Neil" becomes "O''Neil", and null gives "".
     */
    public static String escapeSQL(String sqlStatement) {
        return sqlStatement == null ? "" : sqlStatement.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "''");
    }

    public static String resolveMatchedCaseInsensitiveString(String string, String pattern) {
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        return resolvedMatchedString(string, p);
    }

    public static String resolveMatchedString(String string, String pattern) {
        Pattern p = Pattern.compile(pattern);
        return resolvedMatchedString(string, p);
    }

    private static String resolvedMatchedString(String string, Pattern p) {
        Matcher matcher = p.matcher(string);
        return matcher.find() ? matcher.group() : "";
    }

    public static int resolveFirstIndexOfCaseInsensitiveMatchedString(String string, String pattern) {
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        return resolveFirstIndexOfMatchedString(string, p);
    }

    private static int resolveFirstIndexOfMatchedString(String string, Pattern p) {
        Matcher matcher = p.matcher(string);
        return matcher.find() ? matcher.start() : -1;
    }

    public static String capitalize(String string) {
        return org.apache.commons.lang.StringUtils.capitalize(string);
    }

    /**
     * The separator is treated as a regular expression, so characters such as . or | must be
     * escaped.
     */
    public static String[] split(String string, String separator) {
        //Special handling to return an empty array if the string is empty
        //By default, split always return an array of size one containing the empty string
        String[] result = string.split(separator);
        if (result.length == 1 && result[0].equals("")) {
            result = EMPTY_STRING_ARRAY;
        }
        return result;
    }

    public static boolean stringStartsWithInsensitivePrefix(String string, String prefix) {
        return string.toLowerCase().startsWith(prefix.toLowerCase());
    }

}
