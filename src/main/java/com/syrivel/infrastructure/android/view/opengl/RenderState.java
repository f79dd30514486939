/*
 * Holds a map view's offset, scale, padding and surface and renderer sizes, and saves or restores
 * them through the serialize stream. Offsets are not written directly: serialize stores the view
 * center, and deserialize keeps that center pending in savedCenterX/Y. The center becomes an
 * offset again only once a renderer size is known, either right away or later through
 * setRendererWidth/Height.
 */
package com.syrivel.infrastructure.android.view.opengl;

import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.SerializeStream;

public class RenderState implements ISerializable {
	/**
	 * A null value means no restore is pending; only deserialize sets it, and restoreSavedOffset
	 * clears it after converting it.
	 */
	private Float savedCenterX;
	private Float savedCenterY;
	private float offsetX = 0f;
	private float offsetY = 0f;
	private float scale;
	private float mapPaddingHorizontal;
	private float mapPaddingVertical;
	private int surfaceWidth;
	private int surfaceHeight;
	private int rendererWidth;
	private int rendererHeight;
	private boolean isInit = false;

	public RenderState() {
		scale = 1f;
	}

	public void markAsInit() {
		this.isInit = true;
	}

	public boolean isInit() {
		return isInit;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public float getScale() {
		return scale;
	}

	public void setOffsetX(float lastOffsetX) {
		offsetX = lastOffsetX;
	}

	public void setOffsetY(float lastOffsetY) {
		offsetY = lastOffsetY;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getSurfacePaddingHorizontal() {
		return mapPaddingHorizontal;
	}

	public float getSurfacePaddingVertical() {
		return mapPaddingVertical;
	}

	public void setPaddingHorizontal(float mapPaddingHorizontal) {
		this.mapPaddingHorizontal = mapPaddingHorizontal;
	}

	public void setPaddingVertical(float mapPaddingVertical) {
		this.mapPaddingVertical = mapPaddingVertical;
	}

	public void setSurfaceWidth(int width) {
		surfaceWidth = width;
	}

	public void setSurfaceHeight(int height) {
		surfaceHeight = height;
	}

	/**
	 * Each axis restores on its own, so the width may arrive before the height. Example:
	 * savedCenterX -100, renderer width 800, scale 2 gives offsetX = -100 + 800/2/2 = 100.
	 */
	private void restoreSavedOffset() {
		if (savedCenterX != null && getRendererWidth() != 0) {
			offsetX = savedCenterX + (getRendererWidth() / scale / 2.0f);
			savedCenterX = null;
		}
		if (savedCenterY != null && getRendererHeight() != 0) {
			offsetY = savedCenterY + (getRendererHeight() / scale / 2.0f);
			savedCenterY = null;
		}
	}

	@Override
	public void serialize(SerializeStream output) {
		// The center is stored instead of the offset so that restoring on a renderer of another
		// size keeps the same point centered.
		float centerX = offsetX - (rendererWidth / scale / 2.0f);
		float centerY = offsetY - (rendererHeight / scale / 2.0f);

		output.writeFloat(centerX);
		output.writeFloat(centerY);
		output.writeFloat(scale);
		output.writeFloat(mapPaddingHorizontal);
		output.writeFloat(mapPaddingVertical);
		output.writeInt(getSurfaceWidth());
		output.writeInt(getSurfaceHeight());
	}

	@Override
	public void deserialize(SerializeStream in) {
		savedCenterX = in.readFloat();
		savedCenterY = in.readFloat();
		scale = in.readFloat();
		mapPaddingHorizontal = in.readFloat();
		mapPaddingVertical = in.readFloat();
		setSurfaceWidth(in.readInt());
		setSurfaceHeight(in.readInt());

		// Renderer sizes are not serialized, so on a new instance they are still 0 and the restore
		// waits for the renderer setters.
		markAsInit();
		restoreSavedOffset();
	}

	public void setRendererWidth(int rendererWidth) {
		this.rendererWidth = rendererWidth;
		restoreSavedOffset();
	}

	public int getRendererWidth() {
		return rendererWidth;
	}

	public void setRendererHeight(int rendererHeight) {
		this.rendererHeight = rendererHeight;
		restoreSavedOffset();
	}

	public int getRendererHeight() {
		return rendererHeight;
	}

	public int getSurfaceWidth() {
		return surfaceWidth;
	}

	public int getSurfaceHeight() {
		return surfaceHeight;
	}

	/**
	 * Sizes, padding, any pending center and the init flag are left unchanged.
	 */
	public void reset() {
		offsetX = 0.0f;
		offsetY = 0.0f;
		scale = 1f;
	}
}
