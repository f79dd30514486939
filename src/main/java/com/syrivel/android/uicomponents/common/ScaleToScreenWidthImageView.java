/*
 * Measures an image view from its drawable's intrinsic width compared with the screen width.
 * onMeasure computes that difference, picks one of three strategies, and lets the strategy both
 * return the size and, for the scaling cases, install a scale-and-translate matrix on the view.
 */
package com.syrivel.android.uicomponents.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * ImageView which resizes its drawable to the screen width:
 *
 * 1. drawable wider than the screen by more than MAX_CROP: downscale, cropping MAX_CROP pixels
 *
 * 2. drawable narrower than the screen: upscale to fit the screen
 *
 * 3. otherwise: keep the measured width and the drawable height
 */
public class ScaleToScreenWidthImageView extends ImageView {

	public static final int MAX_CROP = 50;

	public ScaleToScreenWidthImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call must come first: the strategies read getMeasuredWidth, and with no
		// drawable the default measurement is kept.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		// A positive value means the drawable is wider than the screen. For example, 600 minus 400
		// gives 200; a negative value means it is narrower.
		int pixelToCrop = drawable.getIntrinsicWidth() - getScreenWidth(getContext());
		MeasurementStrategy measurementStrategy = resolveMeasurementStrategy(pixelToCrop);
		Measurement measurement = measurementStrategy.computeMeasurement(this, drawable);
		setMeasuredDimension(measurement.width, measurement.height);
	}

	private static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.x;
	}

	private MeasurementStrategy resolveMeasurementStrategy(int pixelToCrop) {
		MeasurementStrategy measurementStrategy = new DrawableHeightStrategy();
		// A difference from 0 to MAX_CROP inclusive falls through to DrawableHeightStrategy, which
		// sets no matrix.
		if (pixelToCrop > MAX_CROP) {
			measurementStrategy = new DownscaleBannerMeasurementStrategy();
		} else if (pixelToCrop < 0) {
			measurementStrategy = new UpscaleBannerMeasurementStrategy();
		}
		return measurementStrategy;
	}

	/**
	 * Translation is posted after scaling, so it is measured in scaled pixels; it only shifts the
	 * image along x.
	 */
	private static void setImageMatrix(ImageView imageView, float scale, float xTranslate) {
		imageView.setScaleType(ScaleType.MATRIX);
		Matrix matrix=new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(xTranslate, 0);
		imageView.setImageMatrix(matrix);
	}

	private interface MeasurementStrategy {
		Measurement computeMeasurement(ImageView imageView, Drawable drawable);
	}

	private class Measurement {
		int width;
		int height;

		private Measurement(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	private class DrawableHeightStrategy implements MeasurementStrategy {
		@Override
		public Measurement computeMeasurement(ImageView imageView, Drawable drawable) {
			// Keeps the width that super.onMeasure produced and uses the unscaled drawable height.
			return new Measurement(getMeasuredWidth(), drawable.getIntrinsicHeight());
		}
	}

	private class UpscaleBannerMeasurementStrategy implements MeasurementStrategy {
		@Override
		public Measurement computeMeasurement(ImageView imageView, Drawable drawable) {
			int pixelToCrop = drawable.getIntrinsicWidth() - getScreenWidth(imageView.getContext());
			// The ratio grows the drawable to the screen width. For example, width 300 on a 400
			// screen gives (300+100)/300 ≈ 1.333, so the measured size is 400 by height×1.333.
			float scaleRatio = (float)(drawable.getIntrinsicWidth() + Math.abs(pixelToCrop)) / (float)drawable.getIntrinsicWidth();
			setImageMatrix(imageView, scaleRatio, 0);
			return new Measurement(
					(int)(drawable.getIntrinsicWidth() * scaleRatio),
					(int)(drawable.getIntrinsicHeight() * scaleRatio)
			);
		}
	}

	private class DownscaleBannerMeasurementStrategy implements MeasurementStrategy {
		@Override
		public Measurement computeMeasurement(ImageView imageView, Drawable drawable) {
			int pixelToCrop = drawable.getIntrinsicWidth() - getScreenWidth(imageView.getContext());
			// Scales the drawable to screen width plus MAX_CROP and shifts it left by half of
			// MAX_CROP, using integer division, so 25 pixels are cut from each side. For example,
			// width 600 on a 400 screen gives (600-200+50)/600 = 0.75, a scaled width of 450, and
			// a translation of -25.
			float scaleRatio = (float)(drawable.getIntrinsicWidth() - pixelToCrop + MAX_CROP) / (float)drawable.getIntrinsicWidth();
			setImageMatrix(imageView, scaleRatio, -(MAX_CROP/2));
			return new Measurement(
					imageView.getMeasuredWidth(),
					(int)(drawable.getIntrinsicHeight() * scaleRatio)
			);
		}
	}
}
