package com.syrivel.common.util;

import org.apache.commons.io.FilenameUtils;

public class ATouchFileUtil {

    public static boolean isLocalizedAppDriver(String fileName) {
        // The dot is unescaped and matches any character, e.g. "AppDriver.fr_FR".
        return FilenameUtils.getBaseName(fileName).matches("AppDriver.[a-z]{2,2}_[A-Z]{2,2}");
    }

    public static boolean isRawAppDriver(String fileName) {
        // The file name keeps its extension, so "AppDriver.xml" is matched as a whole.
        return FilenameUtils.getName(fileName).matches("AppDriver.xml");
    }
}
