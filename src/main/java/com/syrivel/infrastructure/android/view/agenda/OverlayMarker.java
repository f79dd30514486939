/*
 * Places itself over an area of another container. Content is inflated into this layout, and
 * coverUp sizes it and moves it into the given parent at a position, marking it visible until hide
 * removes it.
 */
package com.syrivel.infrastructure.android.view.agenda;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class OverlayMarker extends LinearLayout {
	/**
	 * Null until the first coverUp or hide.
	 */
	private Boolean isVisible;
	
	public OverlayMarker(Context context) {
		super(context);
	}
	
	public void setContentView(int ressourceID) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(ressourceID, this);
	}
	
	public void coverUp(View viewToCover, ViewGroup parentView) {
		// Uses the view's current bounds, which are zero until that view has been laid out.
		coverUp(viewToCover.getLeft(), viewToCover.getTop(), viewToCover.getWidth(), viewToCover.getHeight(), parentView);
	}
	
	public void coverUp(int x, int y, int width, int height, ViewGroup parentView) {
		ViewGroup.LayoutParams params = null;
		
		// Position is expressed as margins, which only FrameLayout and LinearLayout params carry;
		// other parents get the size alone.
		if (parentView instanceof FrameLayout) {
			FrameLayout.LayoutParams paramsFL = new FrameLayout.LayoutParams(width, height);
			  
			paramsFL.gravity = Gravity.NO_GRAVITY;
			paramsFL.leftMargin = x;
			paramsFL.topMargin = y;
					
			params = paramsFL;
		} else if (parentView instanceof LinearLayout) {
			LinearLayout.LayoutParams paramsFL = new LinearLayout.LayoutParams(width, height);
						
			paramsFL.gravity = Gravity.NO_GRAVITY;
			paramsFL.setMargins(x, y, 0, 0);
					
			params = paramsFL;
		} else {
			params = new ViewGroup.LayoutParams(width, height);
		}
		
		setLayoutParams(params);
		
		// A view can have only one parent and addView throws otherwise, so it is detached first.
		if (getParent() != null) {
			ViewGroup parent = (ViewGroup)getParent();
			parent.removeView(this);
		}
		
		parentView.addView(this, params);
		isVisible = true;
	}

	public void hide() {
		if (getParent() != null) {
			ViewGroup parent = (ViewGroup)getParent();
			parent.removeView(this);
		}
		
		isVisible = false;
	}
	
	public Boolean getIsVisible() {
		return isVisible;
	}
}
