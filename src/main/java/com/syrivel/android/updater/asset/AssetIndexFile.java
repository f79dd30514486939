/*
 * Reads the packaged APK asset "index.txt" as a list of lines on each call to read, through
 * FileUtil.readLines.
 */
package com.syrivel.android.updater.asset;

import android.content.Context;

import com.syrivel.common.util.file.FileUtil;
import com.syrivel.repository.index.IndexStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AssetIndexFile implements IndexStream {

    private final Context context;

    public AssetIndexFile(Context context) {
        this.context = context;
    }

    @Override
    public List<String> read() throws IOException {
        InputStream indexStream = context.getAssets().open("index.txt");
        return FileUtil.readLines(indexStream);
    }

}
