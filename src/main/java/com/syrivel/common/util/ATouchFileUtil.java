package com.syrivel.common.util;

import org.apache.commons.io.FilenameUtils;

public class ATouchFileUtil {

    public static boolean isLocalizedAppDriver(String fileName) {
        // The dot is unescaped and matches any character, e.g. "AppDriver.fr_FR".
        return FilenameUtils.getBaseName(fileName).matches("AppDriver.[a-z]{2,2}_[A-Z]{2,2}");
    }

    public static boolean isRawAppDriver(String fileName) {
        // The base name drops the extension, so "AppDriver.xml.txt" matches while "AppDriver.xml"
        // does not.
        return FilenameUtils.getBaseName(fileName).matches("AppDriver.xml");
    }
}
