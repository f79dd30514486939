package com.syrivel.infrastructure.android.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.android.core.utils.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Bitmap loader.
 * 
 */
public class BitmapLoader {

	/** Logger */
	private static final Logger LOGGER = Logger.getLogger();

	/**
	 * Loads an Bitmap from the assets directory
	 * 
	 * @param aImageView
	 *            instance
	 * @param aImageFilePath
	 *            references a file path already adapted to the screen density
	 *            (e.g. "0f.png" is no adaptation is required)
	 */
	public static void loadAssetBitmapInImage(ImageView aImageView, String aImageFilePath) {
		// The path goes to the assets directly, without density resolution, so the caller must
		// pass the already adapted name. A load failure yields null, which clears the view's
		// image.
		aImageView.setImageBitmap(loadRawBitmap(aImageView.getContext(), aImageFilePath));
	}

	/**
	 * Loads an Bitmap from the assets directory
	 * 
	 * @param aContext
	 *            android context
	 * @param aImageFileName
	 *            references the absolute path of and image file
	 * @return the Bitmap corresponding to the image file
	 */
	public static Bitmap loadFromAssets(Context aContext, String aImageFileName) {
		// The file name is resolved for the screen density first, so the asset actually opened may
		// differ from the name given.
		String url = DensityUtils.resolveImageUrlAccordingScreenDensity(aContext, aImageFileName);
		return loadRawBitmap(aContext, url);
	}

	/**
	 * Loads an Bitmap from the assets directory
	 * 
	 * @param aContext
	 *            android context
	 * @param aImageFileName
	 *            references the relative path of and image file
	 * @param anOption
	 *            options used to decode the image
	 * @return the Bitmap corresponding to the image file
	 */
	public static Bitmap loadFromAssets(Context aContext, String aImageFileName, BitmapFactory.Options anOption) {
		String url = DensityUtils.resolveImageUrlAccordingScreenDensity(aContext, aImageFileName);
		return loadRawBitmap(aContext, url, anOption);
	}

	/**
	 * Loads an Bitmap from the assets directory without modifying path
	 * 
	 * @param context
	 *            the android context
	 * @param url
	 *            the relative path of and image file
	 * @param options
	 *            options used to decode the image
	 * @return bitmap or null
	 */
	private static Bitmap loadRawBitmap(Context context, String url, BitmapFactory.Options options) {
		// Stays null when the asset cannot be opened or cannot be decoded, so callers must handle
		// a null result.
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = context.getResources().getAssets().open(url);
			// The options are passed to the decoder unchanged.
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			// The failure is only logged, not rethrown, so the caller sees null rather than an
			// exception.
			LOGGER.e(BitmapLoader.class, "Cannot load image with url [" + url + "]");
		} finally {
			// Runs on both success and failure. The stream is still null if open threw, and
			// closing it quietly keeps a close error from replacing the result.
			IOUtils.closeQuietly(in);
		}

		return bitmap;
	}

	/**
	 * Loads an Bitmap from the assets directory without modifying path
	 * 
	 * @param aContext
	 *            android context
	 * @param aUrl
	 *            references the relative path of and image file
	 * @return the Bitmap corresponding to the image file
	 */
	private static Bitmap loadRawBitmap(Context aContext, String aUrl) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = aContext.getResources().getAssets().open(aUrl);
			// Same as the options overload but with default decoding.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			LOGGER.e(BitmapLoader.class, "Cannot load image with url [" + aUrl + "]");
		} finally {
			IOUtils.closeQuietly(in);
		}

		return bitmap;
	}

	/**
	 * Loads an Bitmap from the assets directory
	 * 
	 * @param aContext
	 *            the android context
	 * @param aImageFileNameRessourceId
	 *            the android references key to last string value defining the
	 *            corresponding image file name
	 * @return the Bitmap corresponding to the image file
	 */
	public static Bitmap loadFromAssets(Context aContext, int aImageFileNameRessourceId) {
		// The resource string holds the image file name, which then goes through the same density
		// resolution.
		return loadFromAssets(aContext, aContext.getString(aImageFileNameRessourceId));
	}

	/**
	 * Loads an Bitmap from the release root directory
	 * 
	 * @param aContext
	 *            android context
	 * @param aRelativePathWithAsset
	 *            path of the image file, relative to the release root directory
	 * @return the Bitmap corresponding to the image file
	 */
	public static Bitmap loadFromReleaseFileDirectory(Context aContext, String aRelativePathWithAsset) {
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			// The path is taken relative to the release root, not the assets. A missing file
			// throws an IOException and ends in a null return.
			File f = new File(FileUtils.getReleaseRootPath(aContext), aRelativePathWithAsset);
			in = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// The logged path is built through a separate helper and may not match the file that
			// was actually opened.
			String absolutePath = FileUtils.getReleasedFilePath(aContext, aRelativePathWithAsset);
			LOGGER.e(BitmapLoader.class, "Cannot load image with url [" + absolutePath + "]");
		} finally {
			IOUtils.closeQuietly(in);
		}

		return bitmap;
	}
}
