package com.syrivel.infrastructure.android.view.map.utils;

/**
 * Android base color format is ARGB.
 * 
 */
public class ColorUtils {

	/**
	 * Red is read from bits 16 to 23 and blue from bits 0 to 7, as in ARGB; for 0x00112233 red is
	 * 0x11 and blue 0x33.
	 */
	public static int getBlue(int rgbFormatColor) {
		return rgbFormatColor & 0xff;
	}

	public static int getGreen(int rgbFormatColor) {
		return (rgbFormatColor >> 8) & 0xff;
	}

	public static int getRed(int rgbFormatColor) {
		return (rgbFormatColor >> 16) & 0xff;
	}

	public static int getAlpha(int rgbFormatColor) {
		return (rgbFormatColor >> 24) & 0xff;
	}

	/**
	 * Channels are scaled to 0..1, as in 255 giving 1.0f.
	 */
	public static float getBlueFloat(int rgbFormatColor) {
		return ColorUtils.getBlue(rgbFormatColor) / 255f;
	}

	public static float getGreenFloat(int rgbFormatColor) {
		return ColorUtils.getGreen(rgbFormatColor) / 255f;
	}

	public static float getRedFloat(int rgbFormatColor) {
		return ColorUtils.getRed(rgbFormatColor) / 255f;
	}
}
