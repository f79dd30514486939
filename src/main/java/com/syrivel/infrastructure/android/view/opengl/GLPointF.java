package com.syrivel.infrastructure.android.view.opengl;

import android.graphics.PointF;

import com.syrivel.infrastructure.android.view.opengl.transformation.IPointStrategy;
import com.syrivel.infrastructure.android.view.opengl.transformation.TransformationFactory;

/**
 * A point storing X and Y values in float precision. This class is for coordinates where the margins of error are
 * critical such as projecting or unprojecting relative to a map presented in a view.
 */
public final class GLPointF {
	/**
	 * A new point starts with the null strategy, and reset() returns to it; the copy constructor
	 * and clone() do not carry over the strategy.
	 */
	private IPointStrategy currentStrategy = TransformationFactory.createNull();
	private float x;
	private float y;

	public GLPointF(float px, float py) {
		x = px;
		y = py;
	}

	public GLPointF(GLPointF clonedPoint) {
		x = clonedPoint.x;
		y = clonedPoint.y;
	}

	/**
	 * Reset the point to 0:0.
	 */
	public void reset() {
		x = 0f;
		y = 0f;
		currentStrategy = TransformationFactory.createNull();
	}

	public float getX() {
		// The getters return transformed values, while equals, hashCode and toString use the raw
		// fields.
		return currentStrategy.computeX(x, y);
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return currentStrategy.computeY(x, y);
	}

	/**
	 * Set x and y to the value of the other point.
	 * @param position The other point.
	 */
	public void set(PointF position) {
		x = position.x;
		y = position.y;
	}

	public float getUntransformedY() {
		return y;
	}

	public float getUntransformedX() {
		return x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPointStategy(IPointStrategy pointStrategy) {
		currentStrategy = pointStrategy;
	}

	// CHECKSTYLE:OFF
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Bit patterns are compared, so 0.0 and -0.0 differ and NaN equals NaN, which keeps the
		// result consistent with hashCode.
		result = prime * result + Float.floatToIntBits(x);
		result = prime * result + Float.floatToIntBits(y);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		GLPointF other = (GLPointF) obj;
		if (Float.floatToIntBits(x) != Float.floatToIntBits(other.x)) {
			return false;
		}
		if (Float.floatToIntBits(y) != Float.floatToIntBits(other.y)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "MapPoint [x=" + x + ", y=" + y + "]";
	}

	// CHECKSTYLE:ON

	@Override
	public GLPointF clone() {
		return new GLPointF(x, y);
	}

	/**
	 * Set the point.
	 * @param pX X position of the point.
	 * @param pY Y position of the point.
	 */
	public void set(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}
}
