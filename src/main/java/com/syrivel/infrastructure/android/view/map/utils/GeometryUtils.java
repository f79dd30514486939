package com.syrivel.infrastructure.android.view.map.utils;

import android.graphics.RectF;
import android.util.FloatMath;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.opengl.GLPointF;

public class GeometryUtils {

	// the point is inside when it lies on the same side of all three edges
	public static boolean containPointInTriangle(float x, float y, float i1x, float i1y, float i2x, float i2y, float i3x, float i3y) {
		// Each value is the sign of a cross product, 1, -1 or 0, of the point against one directed
		// edge.
		float a = getOrientationResult(i1x, i1y, i2x, i2y, x, y);
		float b = getOrientationResult(i2x, i2y, i3x, i3y, x, y);
		float c = getOrientationResult(i3x, i3y, i1x, i1y, x, y);

		// Requiring equal signs counts a point on an edge (sign 0) as outside, unless all three
		// are 0 for a degenerate triangle.
		return (a == b && b == c);
	}

	private static int getOrientationResult(float x1, float y1, float x2, float y2, float px, float py) {
		double orientation = ((x2 - x1) * (py - y1) - (px - x1) * (y2 - y1));
		return (orientation > 0) ? 1 : ((orientation < 0) ? -1 : 0);
	}

	/**
	 * Rotate given point by rotateCenter with the given angle.
	 */
	public static PointF rotatePoint(PointF pt, PointF rotateCenter, float angleDeg) {
		// Degrees to radians, as in 90 giving about 1.5708.
		float angleRad = ((float) (angleDeg/180 * Math.PI));
		
		float cosAngle = FloatMath.cos(angleRad);
		float sinAngle = FloatMath.sin(angleRad);

		float dx = pt.x - rotateCenter.x;
		float dy = pt.y - rotateCenter.y;

		// The given point is changed in place and also returned.
		pt.x = rotateCenter.x + (dx * cosAngle - dy * sinAngle);
		pt.y = rotateCenter.y + (dx * sinAngle + dy * cosAngle);

		return pt;
	}

	/**
	 * Heron's formula. Won't work over earth scale because doesn't handle the earth spherical coordinate system. Useful to compare surface
	 * between relative closed point like shape w/ same centroid.
	 */
	public static double resolveArea(GLPointF glPoint1, GLPointF glPoint2, GLPointF glPoint3) {
		double ab = GeometryUtils.distance(glPoint1, glPoint2);
		double cb = GeometryUtils.distance(glPoint3, glPoint2);
		double ac = GeometryUtils.distance(glPoint1, glPoint3);
		// s is the half perimeter; for sides 3, 4 and 5, s is 6 and the area is sqrt(6*3*2*1) = 6.
		double s = (ab + cb + ac) / 2;
		return Math.sqrt(s * (s - ab) * (s - cb) * (s - ac));
	}

	public static double distance(GLPointF glPoint1, GLPointF glPoint2) {
		double a = (glPoint1.getX() - glPoint2.getX());
		double b = (glPoint1.getY() - glPoint2.getY());
		return Math.sqrt(a * a + b * b);
	}

	public static double distance(PointF point1, PointF point2) {
		double a = (point1.x - point2.x);
		double b = (point1.y - point2.y);
		return Math.sqrt(a * a + b * b);
	}
	
	public static PointF midPoint(PointF pt1, PointF pt2){
		float x = pt1.x + pt2.x;
        float y = pt1.y + pt2.y;
        return new PointF(x/2, y/2);
	}

	public static GLPointF resolvePolygonGravityCenter(GLPointF... glPoints) {
		// The sums are floats, so fractional coordinates are kept and the average is float
		// division; points (1.5, 0) and (2.5, 0) give x 2.
		float x = 0;
		float y = 0;
		for (GLPointF glPoint : glPoints) {
			x += glPoint.getX();
			y += glPoint.getY();
		}
		// An empty argument list divides by zero here.
		GLPointF gravityCenter = new GLPointF((x / glPoints.length), (y / glPoints.length));
		return gravityCenter;
	}

	/**
	 * Use android float math to compute distance. The computation is: FloatMath.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2)).
	 */
	public static float resolveDistanceBetweenPoints(float x1, float y1, float x2, float y2) {
		float x = x1 - x2;
		float y = y1 - y2;
		float distance = FloatMath.sqrt(x * x + y * y);
		return distance;
	}

	/**
	 * Compute the smallest rectangle that fits all the given points.
	 */
	public static RectF computeBounds(PointF[] innerPoints) {
		RectF bounds = new RectF();
		// With no points the result is an empty RectF of zeros.
		if(innerPoints.length > 0) {
			bounds.top = innerPoints[0].y;
			bounds.left = innerPoints[0].x;
			bounds.bottom = innerPoints[0].y;
			bounds.right = innerPoints[0].x;
		}
		for (PointF point : innerPoints) {
			// top takes the smallest y and bottom the largest, matching screen coordinates where y
			// grows downward.
			if (bounds.top > point.y) {
				bounds.top = point.y;
			}
			if (bounds.bottom < point.y) {
				bounds.bottom = point.y;
			}

			if (bounds.left > point.x) {
				bounds.left = point.x;
			}
			if (bounds.right < point.x) {
				bounds.right = point.x;
			}
		}
		return bounds;
	}

	public static float computeOptimalScale(float outterBoxWidth, float outterBoxHeight, float innerBoxWidth, float innerBoxHeight) {
		// find out how go we have to scale to have the outterBox fit exactly the
		// display in such case that the at first seen outterBox is
		// entirely visible and the scale is the biggest possible (we don't want to zoom too much,
		// so we take the less zoom to be sure to see the entire plan)
		float scale;

		// The smaller ratio wins so the whole inner box fits; outer 100x50 and inner 20x20 gives
		// 2.5.
		float xScale = outterBoxHeight / innerBoxHeight;
		float yScale = outterBoxWidth / innerBoxWidth;

		if (xScale < yScale) {
			scale = xScale;
		} else {
			scale = yScale;
		}
		return scale;
	}

	public static float computeOptimalScale(float outterBoxWidth, float outterBoxHeight, float innerBoxWidth, float innerBoxHeight,
			float outterBoxMarginWidth, float outterBoxMarginHeight) {
		// The margin is taken off both sides; width 100 with margin 10 leaves 80.
		return computeOptimalScale(outterBoxWidth - (outterBoxMarginWidth * 2), outterBoxHeight - (2 * outterBoxMarginHeight), innerBoxWidth,
				innerBoxHeight);
	}
	
	public static float computeOptimalScale(float outterBox, float innerBox, float innerBoxMargin) {
		// find out how go we have to scale to have the outterBox fit the
		// inner box reduced by its margin on both sides
		float scale;

		// The margin is removed twice from the inner box; outer 100, inner 30, margin 5 gives 5.
		scale = (outterBox / (innerBox - (2 * innerBoxMargin)));

		return scale;
	}
}
