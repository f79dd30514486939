/*
 * A point on a named floorplan made of x, y and a floorplan name, with no setters and a private
 * constructor, so instances come only from the static factories. Equality and hashing use all
 * three fields, and both overlay checks build on equals. The shared NULL instance and
 * newNullPosition both mean the origin on an empty floorplan name, which isReachableFrom treats as
 * unreachable.
 */
package com.syrivel.domain.map.coordinate;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.util.StringUtil;
import com.syrivel.domain.map.utils.PointF;

public class MapPosition {

	/** Constructors *******************************************************************/

	private MapPosition(float x, float y, String floorplanName) {
		this.x = x;
		this.y = y;
		this.floorplanName = floorplanName;
	}

	public static MapPosition newPosition(float x, float y, String floorplanName) {
		return new MapPosition(x, y, floorplanName);
	}

    /**
     * Copies x, y and floorplan from a geolocation position; passing null throws when getX is
     * called.
     */
    public static MapPosition newPosition(GeolocationPosition position) {
        return new MapPosition(position.getX(), position.getY(), position.getFloorplan());
    }

    /**
     * Each call returns a new instance that equals NULL, since both use 0, 0 and an empty name.
     */
    public static MapPosition newNullPosition() {
		return new MapPosition(0.0f, 0.0f, EMPTY_FLOORPLAN_NAME);
	}

    /**
     * Shared null position; compare against it with equals, because newNullPosition returns
     * distinct instances.
     */
    public static final MapPosition NULL = newPosition(0.0f, 0.0f, "");

    /** Operations *********************************************************************/

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public String getFloorplanName() {
		return floorplanName;
	}

	/**
	 * Returns true only if this equals every given position. With no arguments the loop never runs
	 * and the result is true, and a null argument gives false through equals.
	 */
	public boolean overlay(MapPosition... position) {
		for(MapPosition otherMapPosition : position) {
			if(!this.equals(otherMapPosition))
				return false;
		}
		return true;
	}

	/**
	 * Wraps the point and floorplan in a MapPosition so the same exact-float equals check applies.
	 */
	public boolean overlay(PointF position, String floorplanName) {
		return overlay(MapPosition.newPosition(position.x, position.y, floorplanName));
	}

	/**
	 * Calls equals on the argument, so a null name throws rather than returning false.
	 */
	public boolean isInFloorplan(String floorplanName) {
		return floorplanName.equals(this.floorplanName);
	}

	/** Members ************************************************************************/

	private float x;
	private float y;
	/**
	 * The constructor overwrites this empty default; if null is passed in as the floorplan name,
	 * equals and hashCode throw.
	 */
	private String floorplanName = StringUtil.EMPTY_STRING;

	/** Constants **********************************************************************/

	private static final String EMPTY_FLOORPLAN_NAME = "";

    /** Methods ************************************************************************/

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            MapPosition that = (MapPosition) o;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so (-0.0,
            // 0, "A") does not equal (0.0, 0, "A").
            return Float.compare(that.x, x) == 0 && Float.compare(that.y, y) == 0 && floorplanName.equals(that.floorplanName);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both +0.0 and -0.0 compare == to +0.0f, so each hashes to 0, which stays consistent with
        // equals even though equals tells them apart.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        result = 31 * result + floorplanName.hashCode();
        return result;
    }

    /**
     * Checks only that both floorplan names are non-empty; it ignores the coordinates and whether
     * the names match, so positions on different floorplans count as reachable.
     */
    public boolean isReachableFrom(MapPosition startingPosition) {
        return !floorplanName.isEmpty() && !startingPosition.floorplanName.isEmpty();
    }
}
