/*
 * Names the wildcard file-name patterns the updater treats specially and tests names against them
 * with FileUtil.fileNameMatch. toArray turns the patterns into concrete strings for the current
 * device: splash screens get the screen density as a prefix, the AppDriver pattern gets the user's
 * locale, and the rest pass through unchanged.
 */
package com.syrivel.android.updater.asset;

import android.content.Context;

import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.common.util.file.FileUtil;

import java.util.ArrayList;

public enum AssetFileNamePattern {

    APPDRIVER_ARCHIVE_PATTERN("*_*.AppDriver.xml.tar"),
    FLOORPLAN_BINARIES_PATTERN("*.compile"),
    PDB_FILE_PATTERN ("*.jscx"),
    CONTENTS_PATTERN ("contents.xml"),
    SPLASHCREENS_PATTERN("*splash*.png"),
    CONFIG_FILE_PATTERN("config.xml")
    ;

    private final String filePattern;

    AssetFileNamePattern(String filePattern) {
        this.filePattern = filePattern;
    }

    public boolean matches(String fileName) {
        return FileUtil.fileNameMatch(fileName, this.filePattern);
    }

    @Deprecated
    public static String[] toArray(Context context) {
        ArrayList<String> results = new ArrayList<String>();
        for (AssetFileNamePattern value : values()) {
            if(SPLASHCREENS_PATTERN.equals(value)) {
                // The density string is prepended; if it were "hdpi", the result would be
                // "hdpi*splash*.png".
                results.add(DensityUtils.getScreenDensityAsString(context) + value.filePattern);
            } else if (APPDRIVER_ARCHIVE_PATTERN.equals(value)) {
                // the "*_*" locale wildcard is replaced by the user's current locale
                results.add(value.filePattern.replaceFirst("\\*_\\*", LocaleService.getUserCurrentLocaleAsString(context)));
            } else {
                results.add(value.filePattern);
            }
        }
        // Results follow the declaration order of the constants.
        return results.toArray(new String[results.size()]);
    }
}
