/*
 * A LinearLayout that also carries a floorplan identifier string, which callers set and read. The
 * view applies no other behavior to it.
 */
package com.syrivel.infrastructure.android.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MapViewContainer extends LinearLayout {
	private String floorplanID;
	
	public MapViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * @return the floorplanID
	 */
	public String getFloorplanID() {
		return floorplanID;
	}
	
	/**
	 * @param floorplanID the floorplanID to set
	 */
	public void setFloorplanID(String floorplanID) {
		this.floorplanID = floorplanID;
	}
	
}
