/*
 * Provides repository entries backed by files packaged in the APK assets. Each entry keeps only
 * its name, and the hash argument is ignored. writeTo maps the name to where the asset actually
 * lies, with floorplan binaries under "floorplans/" and splash screens in a localized,
 * density-specific folder, but it always writes under the plain name.
 */
package com.syrivel.android.updater.asset;

import android.content.Context;

import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.updater.R;
import com.syrivel.common.util.file.FileUtil;
import com.syrivel.repository.entry.EntryFactory;
import com.syrivel.repository.entry.RepositoryEntry;
import com.syrivel.repository.writer.StorageWriter;

import java.io.IOException;
import java.io.InputStream;

public class AssetsEntryFactory implements EntryFactory {

    private final Context context;

    public AssetsEntryFactory(Context context) {
        this.context = context;
    }

    @Override
    public RepositoryEntry newEntry(final String key, String hash) {
        return new AssetEntry(key);
    }

    private class AssetEntry implements RepositoryEntry {

        private final String name;

        private AssetEntry(String name) {
            this.name = name;
        }

        @Override
        public boolean nameMatchesWith(String[] wildcards) {
            return FileUtil.fileNameMatch(name, wildcards);
        }

        @Override
        public void writeTo(StorageWriter writer) throws IOException {
            String filePath = name;
            String writtenFilePath = name;
            // Example: "a.compile" is read from "floorplans/a.compile" and written as "a.compile".
            if (AssetFileNamePattern.FLOORPLAN_BINARIES_PATTERN.matches(name)) {
                filePath = "floorplans/" + filePath;
            } else if (AssetFileNamePattern.SPLASHCREENS_PATTERN.matches(name)){
                filePath = resolveSplashScreenAssetPath(name);
            }
            InputStream inputStream = AssetsEntryFactory.this.context.getAssets().open(filePath);
            // The asset stream opened above is handed to the writer and not closed here.
            writer.write(writtenFilePath, inputStream);
        }

        private String resolveSplashScreenAssetPath(String name) {
            // Joins the localized splash screen folder from the string resource with the name,
            // then lets DensityUtils adjust that path for the screen density.
            String splashscreenPath = FileUtils.getLocalizedAssetDirPath(R.string.assets_splashscreens_dir, AssetsEntryFactory.this.context);
            return DensityUtils.resolveImageUrlAccordingScreenDensity(AssetsEntryFactory.this.context, FileUtil.concatFileName(splashscreenPath, name));
        }

        @Override
        public void delete() {

        }
    }
}
