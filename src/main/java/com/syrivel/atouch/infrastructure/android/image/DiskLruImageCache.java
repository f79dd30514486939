/*
 * Volley ImageCache that keeps bitmaps as compressed bytes in a DiskBasedCache. Reads decode the
 * stored bytes back into a bitmap, and writes compress the bitmap before storing it. Format and
 * quality are fixed per instance.
 */
package com.syrivel.atouch.infrastructure.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Volley image cache kept on disk, in the application cache folder under the given name. Bitmaps
 * are stored compressed with the given format and quality; once the size limit is reached the
 * least recently used entries are removed (Volley's DiskBasedCache does the bookkeeping).
 */
public class DiskLruImageCache implements ImageLoader.ImageCache {

    private final DiskBasedCache diskCache;
    private final Bitmap.CompressFormat compressFormat;
    private final int compressQuality;

    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize,
                             Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.compressQuality = quality;
        // Each unique name gets its own folder under the app cache directory, so two caches with
        // different names never share entries.
        File cacheFolder = new File(context.getCacheDir(), uniqueName);
        diskCache = new DiskBasedCache(cacheFolder, diskCacheSize);
        // Loads the entries already on disk before any get or put is served.
        diskCache.initialize();
    }

    @Override
    public Bitmap getBitmap(String url) {
        Cache.Entry entry = diskCache.get(url);
        // A miss returns null, which tells the Volley loader to fetch the image.
        if (entry == null || entry.data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
        // An entry that no longer decodes is dropped, so the image is downloaded again.
        if (bitmap == null) {
            diskCache.remove(url);
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // When compression fails, nothing is stored and the next lookup for the url misses.
        if (bitmap.compress(compressFormat, compressQuality, out)) {
            Cache.Entry entry = new Cache.Entry();
            // Only the bytes are filled in. The entry's other fields keep their defaults.
            entry.data = out.toByteArray();
            diskCache.put(url, entry);
        }
    }
}
