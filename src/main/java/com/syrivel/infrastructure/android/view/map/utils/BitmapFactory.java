/*
 * Forwards every call to one BitmapPool, so all caching and GL work happens there. Texture
 * creation by drawable name or by resource id, bounds lookup and reset pass straight through.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public class BitmapFactory {

	private BitmapPool imagePool;

	public BitmapFactory(BitmapPool imagePool) {
		this.imagePool = imagePool;
	}

	public int createImageTexture(GL10 gl, String imageName) {
		return imagePool.getImage(gl, imageName);
	}

	/**
	 * Returns null until createImageTexture has loaded that id.
	 */
	public RectF getImageTextureRectF(Integer imageResID) {
		return imagePool.getImageBounds(imageResID);
	}
	
	public int createImageTexture(GL10 gl, Integer imageResID) {
		return imagePool.getImage(gl, imageResID);
	}
	
	public void reset() {
		imagePool.reset();
	}
}
