package com.syrivel.infrastructure.android.view.opengl;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.opengl.transformation.IPointStrategy;
import com.syrivel.infrastructure.android.view.opengl.transformation.ScaleStrategy;
import com.syrivel.infrastructure.android.view.opengl.transformation.TransformationFactory;
import com.syrivel.infrastructure.android.view.opengl.transformation.TranslationStrategy;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

/**
 * Handle all the transformation applied to the renderer.
 */
public class RenderStateWrapper {
	public static final String PARCEL_KEY_STATE = "com.syrivel.infrastructure.android.view.map.RendererState";

	private List<OnChangedListener> strategyListeners;
	private GLPointF midPoint = new GLPointF(0, 0);
	private RenderState state;
	private TranslationStrategy translationStrategy;
	private ScaleStrategy scaleStrategy;
	private IPointStrategy currentStrategy;
	private float originX;
	private float originY;
	/** The pinch midpoint in pixels, saved when setting the scale origin. */
	private float originMidPointX;
	/** The pinch midpoint in pixels, saved when setting the scale origin. */
	private float originMidPointY;
	private float translationPivotX;
	private float translationPivotY;
	private float translationOriginX;
	private float translationOriginY;
	private Float minScale = 0f;
	private RectF renderedBounds = new RectF();
	/** Represent the offset in X when starting a scale operation. */
	private float scaleStartOffsetX;
	/** Represent the offset in Y when starting a scale operation. */
	private float scaleStartOffsetY;

	/**
	 * Create the wrapper with the default strategies and an empty state.
	 */
	public RenderStateWrapper() {
		strategyListeners = new ArrayList<OnChangedListener>();
		// The casts require the factory to return these concrete types; both strategies are then
		// combined into the stack strategy used for points.
		translationStrategy = (TranslationStrategy) TransformationFactory.createTranslate(0f, 0f);
		scaleStrategy = (ScaleStrategy) TransformationFactory.createScaleStrategy(1f);

		currentStrategy = TransformationFactory.createStackStrategy(scaleStrategy, translationStrategy);

		state = new RenderState();
	}

	/**
	 * @return The minimum scale allowed for the map.
	 */
	public Float getMinScale() {
		return minScale;
	}

	/**
	 * Get the real height of the surface.
	 * @return The height of the surface in pixel.
	 */
	public int getSurfaceHeight() {
		return state.getSurfaceHeight();
	}

	/**
	 * Set the real height of the surface.
	 * @param viewHeight The real height of the surface in pixel.
	 */
	public void setSurfaceHeight(int viewHeight) {
		state.setSurfaceHeight(viewHeight);

		updateRenderedBounds();
	}

	/**
	 * Get the real width of the surface.
	 * @return The width of the surface in pixel.
	 */
	public int getSurfaceWidth() {
		return state.getSurfaceWidth();
	}

	/**
	 * Set the real width of the surface.
	 * @param viewWidth The real width of the surface in pixel.
	 */
	public void setSurfaceWidth(int viewWidth) {
		state.setSurfaceWidth(viewWidth);

		updateRenderedBounds();
	}

	/**
	 * Add a strategy listener.
	 * @param strategyListener The observer of the strategy.
	 */
	public void addStrategyListener(OnChangedListener strategyListener) {
		strategyListeners.add(strategyListener);
	}

	public void setScaleOrigin(float midPointX, float midPointY) {
		// The pinch midpoint is stored in map units, together with the offset at the start of the
		// pinch, for computeOffset.
		originX = midPointX / state.getScale();
		originY = midPointY / state.getScale();
		originMidPointX = midPointX;
		originMidPointY = midPointY;
		scaleStartOffsetX = state.getOffsetX();
		scaleStartOffsetY = state.getOffsetY();
	}

	/**
	 * Set the new scale of the map.
	 * @param expectedScale The new scale of the map.
	 * @param midPointX The point of origin of the scale.
	 * @param midPointY The point of origin of the scale.
	 */
	public void setScale(float expectedScale, float midPointX, float midPointY) {
		// Can't scale below the allowed minimum
		if (!(expectedScale < minScale)) {
			midPoint.setX(midPointX);
			midPoint.setY(midPointY);

			state.setScale(expectedScale);

			computeOffset();

			setScaleStrategy(expectedScale);

			updateRenderedBounds();

			notifyListeners();
		}
	}

	/**
	 * Set the strategy to apply the new scale.
	 * @param expectedScale The new scale of the map.
	 */
	private void setScaleStrategy(float expectedScale) {
		scaleStrategy.setScale(expectedScale);
	}

	/**
	 * Set the scale of the map and center at the saved point of origin.
	 * @param expectedScale The new scale.
	 */
	public void setScale(float expectedScale) {
		setScale(expectedScale, originMidPointX, originMidPointY);
	}

	/**
	 * Notify the listener that the strategy has change.
	 */
	private void notifyListeners() {
		for (OnChangedListener listener : strategyListeners) {
			listener.onStrategyChanged();
		}
	}

	/**
	 * Get the current scale of the map.
	 * @return The current scale of the map.
	 */
	public float getScale() {
		return state.getScale();
	}

	/**
	 * @return Half of the current scale, no lower than the minimum scale.
	 */
	public float getSmallerScale() {
		float expectedScale = state.getScale() / 2.0f;

		// if the zoom is outside the allowed range
		// put it back inside
		if (expectedScale < minScale) {
			expectedScale = minScale;
		}

		return expectedScale;
	}

	/**
	 * Get the render current point strategy.
	 * @return The point strategy currently apply to the point.
	 */
	public IPointStrategy getCurrentStrategy() {
		return currentStrategy;
	}

	/**
	 * Use the current point strategy to return the correspond coordinate of the
	 * point on the surface.
	 * @param x The x coordinate of the point.
	 * @param y The y coordinate of the point.
	 * @return The correspond point on the surface.
	 */
	public PointF getCoordinateFromScreenPoint(float x, float y) {
		PointF coordonate = new PointF();
		// Screen pixels are divided by the scale and then the offset is subtracted, since offsets
		// are stored in map units.
		coordonate.x = x / state.getScale() - state.getOffsetX();
		coordonate.y = y / state.getScale() - state.getOffsetY();
		return coordonate;
	}

	/**
	 * Convert the raw point into the corresponding coordinate point.
	 * @param glPointF The raw point.
	 */
	public void convertCoordinateFromScreenPoint(GLPointF glPointF) {
		// getX and getY read the values through the point's strategy, while the setters store raw
		// values.
		glPointF.setX(glPointF.getX() / state.getScale() - state.getOffsetX());
		glPointF.setY(glPointF.getY() / state.getScale() - state.getOffsetY());
	}

	/**
	 * Compute the new offset of the image.
	 */
	private void computeOffset() {
		// Keeps the map point under the pinch center fixed: the starting offset is rescaled and
		// then shifted by the difference between the midpoint and the origin at the new scale.
		float currentOffsetX = scaleStartOffsetX * state.getScale() + (midPoint.getX() - (originX * state.getScale()));
		float currentOffsetY = scaleStartOffsetY * state.getScale() + (midPoint.getY() - (originY * state.getScale()));
		setOffset(currentOffsetX, currentOffsetY);
	}

	/**
	 * Update the current rendered bounds.
	 */
	private void updateRenderedBounds() {
		// @formatter:off
		renderedBounds.top    = -1 * state.getOffsetY();
		renderedBounds.left   = -1 * state.getOffsetX();
		renderedBounds.bottom = renderedBounds.top + (state.getRendererHeight() / state.getScale());
		renderedBounds.right  = renderedBounds.left + (state.getRendererWidth() / state.getScale());
		// @formatter:on
	}

	/**
	 * Get the current rendered bounds.
	 * @return The current rendered bounds.
	 */
	public RectF getRenderedBounds() {
		return renderedBounds;
	}

	/**
	 * Translate the map to the new coordinate point.
	 * @param translateX The x coordinate of the translation.
	 * @param translateY The y coordinate of the translation.
	 */
	public void translateTo(float translateX, float translateY) {

		// Moves the map by the finger's displacement from the pivot, starting from the offset
		// saved when the pivot was set.
		setOffset(translationOriginX + (translateX - translationPivotX), translationOriginY + (translateY - translationPivotY));

		updateRenderedBounds();
		notifyListeners();
	}

	/**
	 * Set the offset of the map.
	 * @param offsetX The x offset of the map.
	 * @param offsetY The y offset of the map.
	 */
	private void setOffset(float offsetX, float offsetY) {
		// left
		if (offsetX > state.getSurfacePaddingHorizontal()) {
			offsetX = state.getSurfacePaddingHorizontal();
			// right
		} else if (offsetX < getRendererWidth() - (getSurfaceWidth() * state.getScale()) - state.getSurfacePaddingHorizontal()) {
			offsetX = getRendererWidth() - (getSurfaceWidth() * state.getScale()) - state.getSurfacePaddingHorizontal();
		}
		// top
		if (offsetY > state.getSurfacePaddingVertical()) {
			offsetY = state.getSurfacePaddingVertical();
			// bottom
		} else if (offsetY < getRendererHeight() - (getSurfaceHeight() * state.getScale()) - state.getSurfacePaddingVertical()) {
			offsetY = getRendererHeight() - (getSurfaceHeight() * state.getScale()) - state.getSurfacePaddingVertical();
		}

		setOffsetStrategy(offsetX, offsetY);
	}

	private void setOffsetStrategy(float offsetX, float offsetY) {
		translationStrategy.setOffsetX(offsetX).setOffsetY(offsetY);
		// The strategy keeps the offset in pixels; the state keeps it divided by the scale.
		state.setOffsetX(offsetX / state.getScale());
		state.setOffsetY(offsetY / state.getScale());
	}

	/**
	 * Set the pivot of the translation. One useful pivot is the start point of a touch event.
	 * @param translateX The original position on the X axis.
	 * @param translateY The original position on the Y axis.
	 */
	public void setTranslationPivot(float translateX, float translateY) {
		// The current pixel offset becomes the origin, so later translateTo calls are relative to
		// where the drag began.
		setTranslationOrigin(translationStrategy.getOffsetX(), translationStrategy.getOffsetY());
		translationPivotX = translateX;
		translationPivotY = translateY;
	}

	/**
	 * Set the origin of the translation.
	 * @param translateX The origin of the translation on the x axis.
	 * @param translateY The origin of the translation on the y axis.
	 */
	public void setTranslationOrigin(float translateX, float translateY) {
		translationOriginX = translateX;
		translationOriginY = translateY;
	}

	/**
	 * Focus the map on the given surface coordinate.
	 * @param x The x position to focus on.
	 * @param y The y position to focus on.
	 * @param scale The scale to used to focus.
	 */
	public void focusOn(float x, float y, float scale) {
		// check we're allowed to zoom to the given level
		setScale(scale < minScale ? minScale : scale);

		centerOnSurfacePoint(x, y);
	}

	/**
	 * Center the map on the given surface coordinate.
	 * @param x The x position to center on.
	 * @param y The y position to center on.
	 */
	public void centerOnSurfacePoint(float x, float y) {
		// Integer division happens before the float conversion, so an odd width loses half a
		// pixel.
		float screenCenterX = getRendererWidth() / 2;
		float screenCenterY = getRendererHeight() / 2;

		setTranslationPivot(0f, 0f);
		setTranslationOrigin(0f, 0f);
		// Both the pivot and the origin are zeroed, so this sets an absolute offset that puts the
		// point (x, y) at the screen center.
		translateTo(-x * state.getScale() + screenCenterX, -y * state.getScale() + screenCenterY);
	}

	/**
	 * Initialize the render state with a deserialized state.
	 * @param viewWidth The view width.
	 * @param viewHeight The view height.
	 */
	public void onInit(int viewWidth, int viewHeight) {
		setRendererWidth(viewWidth);
		setRendererHeight(viewHeight);
		// Reapplies the state's scale and offset to the strategies once the renderer size is set.
		setState(state);
		state.markAsInit();
	}

	public void reset() {
		state.reset();
		notifyListeners();

		if (state.isInit()) {
			// Only a state that was already initialised is reapplied; otherwise just the reset
			// values are kept.
			onInit(getRendererWidth(), getRendererHeight());
		}
	}

	public int getRendererWidth() {
		return state.getRendererWidth();
	}

	public void setRendererWidth(int rendererWidth) {
		state.setRendererWidth(rendererWidth);
	}

	public int getRendererHeight() {
		return state.getRendererHeight();
	}

	public void setRendererHeight(int rendererHeight) {
		state.setRendererHeight(rendererHeight);
	}

	public void saveState(IBundle bundle) {
		bundle.putSerializable(PARCEL_KEY_STATE, state);
	}

	public void restoreState(IBundle savedInstanceState) {
		// The factory returns the current state, which acts as the fallback result.
		state = savedInstanceState.getSerializable(PARCEL_KEY_STATE, new ISerializableFactory<RenderState>() {
			@Override
			public RenderState create() {
				return state;
			}
		});
		setState(state);
	}

	private void setState(RenderState state) {
		this.state = state;
		setScaleStrategy(state.getScale());
		// The state holds offsets in map units, so they are multiplied back by the scale before
		// going to the pixel-based strategy.
		setOffsetStrategy(state.getOffsetX() * state.getScale(), state.getOffsetY() * state.getScale());

		updateRenderedBounds();
		notifyListeners();
	}

	/**
	 * Set the minimum scale of the renderer.
	 * @param minZoom The minimum scale of the renderer.
	 */
	public void setMinScale(Float minZoom) {
		this.minScale = minZoom;
	}

	/**
	 * Set the padding of the surface.
	 * @param paddingVertical The vertical padding.
	 * @param paddingHorizontal The horizontal padding.
	 */
	public void setPadding(float paddingVertical, float paddingHorizontal) {
		// The arguments are in vertical, horizontal order, the reverse of the setters called here.
		state.setPaddingHorizontal(paddingHorizontal);
		state.setPaddingVertical(paddingVertical);
	}

	/**
	 * Center the map to the center of the surface.
	 */
	public void centerSurface() {
		float centerX = state.getSurfaceWidth() / 2;
		float centerY = state.getSurfaceHeight() / 2;
		centerOnSurfacePoint(centerX, centerY);
	}

	/**
	 * Return whether enough information are available to set the current
	 * location.
	 * @return True if a state is available.
	 */
	public boolean isReady() {
		return state != null;
	}

	/**
	 * Restore the saved offset using the current offset and the currently
	 * applied offset.
	 */
	public void restoreSavedOffset() {
		float x = this.state.getOffsetX() * this.state.getScale();
		float y = this.state.getOffsetY() * this.state.getScale();
		setOffsetStrategy(x, y);
	}

	public interface OnChangedListener extends EventListener {
		/**
		 * The strategy has changed, notify the observers.
		 */
		void onStrategyChanged();
	}
}
