/*
 * Wraps an LruCache keyed by asset path and sized in bytes. loadBitmap checks the cache and loads
 * through BitmapLoader on a miss. It stores only non-null results, so a failed load is tried again
 * on every call. The resource-id overload turns the id into its path string and uses the same
 * cache; the static loadDrawable bypasses the cache entirely.
 */
package com.syrivel.infrastructure.android.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * Keeps the images loaded from the assets (adapted to the screen density by BitmapLoader) in
 * memory, so an icon shown several times is decoded once. The least recently used images are
 * dropped once the cache holds an eighth of the memory the VM may use.
 */
public class BitmapCache {

	private final LruCache<String, Bitmap> cache;

	public BitmapCache() {
		// A 256 MB VM limit gives a 32 MB cache. The min keeps the int cast from overflowing when
		// maxMemory reports Long.MAX_VALUE, which it does when there is no limit.
		int maxSizeInBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSizeInBytes) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entries are measured in bytes, so the limit counts memory, not images.
				return bitmap.getByteCount();
			}
		};
	}

	/**
	 * @param imageFilePath
	 *            path of the image in the assets, before density adaptation
	 * @return the image, or null when it cannot be loaded
	 */
	public Bitmap loadBitmap(Context context, String imageFilePath) {
		Bitmap bitmap = cache.get(imageFilePath);
		if (bitmap == null) {
			bitmap = BitmapLoader.loadFromAssets(context, imageFilePath);
			if (bitmap != null) {
				// LruCache rejects null values, so a failed load is never stored.
				cache.put(imageFilePath, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * @param imageFilePathResId
	 *            string resource holding the path of the image in the assets
	 * @return the image, or null when it cannot be loaded
	 */
	public Bitmap loadBitmap(Context context, int imageFilePathResId) {
		return loadBitmap(context, context.getString(imageFilePathResId));
	}

	/**
	 * Loads an image file of the device storage, without caching.
	 *
	 * @param absoluteFilePath
	 *            absolute path of the image file
	 * @return the drawable, or null when the file cannot be decoded
	 */
	public static Drawable loadDrawable(Context context, String absoluteFilePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(absoluteFilePath);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
