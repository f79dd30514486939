/*
 * A menu over the map whose items come from MapMenuAction objects. The layout is inflated at
 * construction, and the orientation read from the first styled attribute sets the item container's
 * direction and background. Each added action is inflated, tagged with itself and given this menu
 * as its click listener, so onClick can route back to that action's performAction. viewActionMap
 * keeps each action's view for removing, enabling and disabling it later.
 */
package com.syrivel.infrastructure.android.view.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrivel.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to show a menu over the map.<br>
 * The menu can be configured with menu items, and these items can perform some actions.
 */
public class MapMenuView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private Map<MapMenuAction, View> viewActionMap = new HashMap<MapMenuAction, View>();
	private LinearLayout menuItemContainer;
	private Orientation currentOrientation;

	public MapMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapMenuView);
		String initialScroll = a.getString(0);

		// Only the exact string "vertical" gives a vertical menu; a missing attribute or any other
		// value gives horizontal.
		currentOrientation = initialScroll != null && initialScroll.equals("vertical") ? Orientation.VERTICAL
				: Orientation.HORIZONTAL;
		a.recycle();

		init();
	}

	private void init() {

		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.map_menu_layout, this);

		menuItemContainer = (LinearLayout) MapMenuView.this.findViewById(R.id.mapMenuItemContainer);
		menuItemContainer.setOrientation(currentOrientation.equals(Orientation.VERTICAL) ? LinearLayout.VERTICAL
				: LinearLayout.HORIZONTAL);
		menuItemContainer
				.setBackgroundResource(currentOrientation.equals(Orientation.VERTICAL) ? R.drawable.map_menu_background_vertical
						: R.drawable.map_menu_background_horizontal);

		// The color string must be in eight-digit form. For example, "#FF112233" with alpha "80"
		// loses "FF" and becomes "#80112233".
		String backgroundColorHexa = this.getResources().getString(R.color.ton3);
		String mapAlpha = this.getResources().getString(R.string.map_menu_alpha);

		// Replace the alpha part of the "#AARRGGBB" color with the menu alpha
		int backgroundColor = Color.parseColor(new StringBuffer(backgroundColorHexa).delete(1, 3).insert(1, mapAlpha)
				.toString());
		this.setBackgroundColor(backgroundColor);
	}

	private enum Orientation {
		VERTICAL, HORIZONTAL;
	}

	/**
	 * The inflated view is appended after the items already in the container.
	 */
	public void addAction(MapMenuAction action, int level) {
		menuItemContainer.addView(inflateAction(action));
	}

	public void addAction(MapMenuAction action) {
		// The current item count is passed as the level, so the new action takes the next
		// position.
		int currentLevel = menuItemContainer.getChildCount();
		addAction(action, currentLevel);
	}

	public void removeAction(MapMenuAction action) {
		View viewToRemove = viewActionMap.get(action);
		menuItemContainer.removeView(viewToRemove);
	}

	private View inflateAction(MapMenuAction action) {
		View result = action.inflate(inflater, menuItemContainer);

		viewActionMap.put(action, result);
		// The tag lets onClick find the action from the clicked view.
		result.setTag(action);
		result.setOnClickListener(this);

		return result;
	}

	public void removeAllActions() {
		menuItemContainer.removeAllViews();
	}

	@Override
	public void onClick(View view) {
		// Clicks on views without a MapMenuAction tag are ignored.
		Object tag = view.getTag();

		if (tag instanceof MapMenuAction) {
			MapMenuAction action = (MapMenuAction) tag;
			action.performAction(view);
		}
	}

	/**
	 * An action that was never added is ignored; the same holds for disableAction.
	 */
	public void enableAction(MapMenuAction action) {
		if (viewActionMap.containsKey(action)) {
			viewActionMap.get(action).setEnabled(true);
		}
	}

	public void disableAction(MapMenuAction action) {
		if (viewActionMap.containsKey(action)) {
			viewActionMap.get(action).setEnabled(false);
		}
	}
}
