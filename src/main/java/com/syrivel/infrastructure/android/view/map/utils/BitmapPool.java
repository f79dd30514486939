/*
 * Caches OpenGL texture names and bitmap sizes by drawable resource id, so each image is decoded
 * and uploaded only once. On a first request, getImage decodes the resource and uploads it through
 * loadGLTextureFromBitmap. It then records the texture id and a RectF of the bitmap's pixel size,
 * and frees the bitmap. Later requests return the cached id, and reset empties both maps.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLUtils;
import android.util.SparseArray;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Limit bitmap creation.
 * 
 */
public class BitmapPool {

	private Context context;

	private SparseArray<Integer> bufferedTextureID = new SparseArray<Integer>();

	private SparseArray<RectF> bufferedImageSize = new SparseArray<RectF>();

	public BitmapPool(Context baseContext) {
		this.context = baseContext;
	}

	/**
	 * Leaves the new texture bound to GL_TEXTURE_2D. It uses nearest filtering when shrinking and
	 * linear when enlarging, and uploads only level 0, with no mipmaps.
	 */
	private int loadGLTextureFromBitmap(GL10 gl, Bitmap bitmap) {
		int[] texturesID = new int[1];

		gl.glGenTextures(1, texturesID, 0);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texturesID[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		return texturesID[0];
	}

	public int getImage(GL10 gl, String imageName) {
		// getIdentifier returns 0 when no drawable has that name, and that 0 is passed on
		// unchanged to the id-based lookup.
		int resID = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
		return getImage(gl, resID);
	}

	public int getImage(GL10 gl, int resID) {
		int textureID = 0;

		// Both maps are filled in the same step, so bounds exist exactly for the ids whose texture
		// is cached.
		if (bufferedTextureID.get(resID) == null) {
			InputStream inStream = context.getResources().openRawResource(resID);
			Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(inStream);
			textureID = loadGLTextureFromBitmap(gl, bitmap);

			bufferedTextureID.put(resID, textureID);
			bufferedImageSize.put(resID, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));

			// The pixels now live in the GL texture, so the bitmap is freed once its width and
			// height have been read.
			bitmap.recycle();

		} else {
			textureID = bufferedTextureID.get(resID);
		}
		return textureID;
	}

	public void reset() {
		bufferedTextureID.clear();
		bufferedImageSize.clear();
	}

	/**
	 * Returns null for any id not loaded since the last reset.
	 */
	public RectF getImageBounds(Integer imageResID) {
		return bufferedImageSize.get(imageResID);
	}
}
