/*
 * Adds, detects and strips a locale prefix, such as fr_FR followed by a dot, at the front of a
 * file name.
 */
package com.syrivel.common.util;

public class LocalizedFileUtil {

    private static final String LOCALE_REGEXP = "[a-z]{2,2}_[A-Z]{2,2}";

    public static String extractLocale(String localizedFileName) {
        // The lookahead requires a dot after the locale but leaves it out of the match, so
        // fr_FR.AppDriver.xml gives fr_FR.
        return StringUtil.extract(localizedFileName, "^"+LOCALE_REGEXP+"(?=\\.)");
    }

    public static String extractRawFileName(String localizedFileName) {
        String locale = extractLocale(localizedFileName);
        return extractRawFileName(localizedFileName, locale);
    }

    public static String extractRawFileName(String localizedFileName, String locale) {
        // replaceAll removes every occurrence of the locale and dot, not only the leading one.
        return StringUtil.isNotNullAndNotEmpty(locale) ? localizedFileName.replaceAll(locale + "\\.", "") : localizedFileName;
    }

    public static String localizedFileName(String rawFileName, String locale) {
        boolean fileNameIsAlreadyLocalized = rawFileName.matches("^"+LOCALE_REGEXP+"\\..*");
        return !fileNameIsAlreadyLocalized ? locale + "." + rawFileName : rawFileName;
    }

    public static String localizeFileName(String fileName, String locale) {
        // Unlike localizedFileName, this always adds the prefix, so en_US with fr_FR.x gives
        // en_US.fr_FR.x.
        return locale + "." + fileName;
    }

    public static String unLocalizeFileName(String localizedFileName) {
        return localizedFileName.replaceAll("^"+ LOCALE_REGEXP + "\\." , "");
    }
}
