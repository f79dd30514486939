/*
 * Chunks are opened lazily, one at a time, so only one asset stream is open at once. A read may
 * return fewer bytes than asked when a chunk ends mid-request, and -1 comes only after the last
 * chunk; with chunkCount 0 the stream is empty.
 */
package com.syrivel.android.core.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file shipped in the assets as numbered chunks, one after the other, as a single stream:
 * chunk i (from 0) is the asset "&lt;basePath&gt;.&lt;i&gt;", e.g. "db/show.en_US.sqlite.0", then ".1" ...
 */
public class SplitAssetsFileInputStream extends InputStream {

    private final Context context;
    private final String basePath;
    private final int chunkCount;
    private int nextChunkIndex = 0;
    private InputStream currentChunk;

    public SplitAssetsFileInputStream(Context context, String basePath, int chunkCount) {
        this.context = context;
        this.basePath = basePath;
        this.chunkCount = chunkCount;
    }

    @Override
    public int read() throws IOException {
        byte[] single = new byte[1];
        int count = read(single, 0, 1);
        // Masks the signed byte into the 0 to 255 range that InputStream.read() must return; for
        // example, byte -1 becomes 255 and so stays distinct from end of stream.
        return count == -1 ? -1 : single[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Per the InputStream contract, a zero-length read returns 0 without touching the chunks,
        // even at the end of the data.
        if (length == 0) {
            return 0;
        }
        while (currentChunk != null || openNextChunk()) {
            int count = currentChunk.read(buffer, offset, length);
            if (count != -1) {
                return count;
            }
            // A finished chunk is closed before the loop opens the next one, so an empty chunk is
            // simply skipped.
            closeCurrentChunk();
        }
        return -1;
    }

    /**
     * @return false when every chunk has been read.
     */
    private boolean openNextChunk() throws IOException {
        if (nextChunkIndex >= chunkCount) {
            return false;
        }
        currentChunk = context.getAssets().open(basePath + "." + nextChunkIndex);
        nextChunkIndex++;
        return true;
    }

    private void closeCurrentChunk() throws IOException {
        InputStream chunk = currentChunk;
        currentChunk = null;
        chunk.close();
    }

    @Override
    public void close() throws IOException {
        // Marking every chunk as consumed makes any later read return -1 instead of reopening
        // assets.
        nextChunkIndex = chunkCount;
        if (currentChunk != null) {
            closeCurrentChunk();
        }
    }
}
