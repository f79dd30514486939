/*
 * Turns numeric meta point type codes 1 to 7 into drawable resources and layer entries.
 * resolveMetaPointImageResID picks the map marker variants, the MAP_ICON constants.
 * buildMetaPointsLayersList reads the codes to show from an integer array resource and builds one
 * Layer per code, with a localized caption and the plain ICON variant. Both switches pair codes
 * with kinds in the same way, so adding a kind means changing both.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.map.layer.Layer;

import java.util.ArrayList;
import java.util.List;

public class MetaPointService {
	
	/**
	 * Icons used by the layer entries built in buildMetaPointsLayersList.
	 */
	public static final Integer ICON_SHOW_INFO = R.drawable.show_info_on_m;
	public static final Integer ICON_RESTROOM = R.drawable.washrooms_on_m;
	public static final Integer ICON_SNACK_BAR = R.drawable.coffee_on_m;
	public static final Integer ICON_EXIT = R.drawable.exit_on_m;
	public static final Integer ICON_STAIRCASE = R.drawable.stair_on_m;
	public static final Integer ICON_ESCALATOR = R.drawable.escalator_on_m;
	public static final Integer ICON_ELEVATOR = R.drawable.elevator_on_m;
	
	/**
	 * Marker variants returned by resolveMetaPointImageResID for drawing on the map.
	 */
	public static final Integer MAP_ICON_SHOW_INFO = R.drawable.show_info_on_m_a;
	public static final Integer MAP_ICON_RESTROOM = R.drawable.washrooms_on_m_a;
	public static final Integer MAP_ICON_SNACK_BAR = R.drawable.coffee_on_m_a;
	public static final Integer MAP_ICON_EXIT = R.drawable.exit_on_m_a;
	public static final Integer MAP_ICON_STAIRCASE = R.drawable.stair_on_m_a;
	public static final Integer MAP_ICON_ESCALATOR = R.drawable.escalator_on_m_a;
	public static final Integer MAP_ICON_ELEVATOR = R.drawable.elevator_on_m_a;

	private Context context;
	
	/**
	 * Context is used to access the application ressources file.
	 */
	public MetaPointService(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * @param metaPointType of the metapoint
	 * @return the image resource id corresponding to the metapoint type. Null if no resource is available.
	 */
	public static Integer resolveMetaPointImageResID(final short metaPointType) {
		// Any code outside 1 to 7, for example 0 or 8, gives null rather than a default, so
		// callers must check the result before loading a texture.
		Integer resID;
		switch (metaPointType) {
		case 1:
			resID = MAP_ICON_SHOW_INFO;
			break;
		case 2:
			resID = MAP_ICON_RESTROOM;
			break;
		case 3:
			resID = MAP_ICON_SNACK_BAR;
			break;
		case 4:
			resID = MAP_ICON_EXIT;
			break;
		case 5:
			resID = MAP_ICON_STAIRCASE;
			break;
		case 6:
			resID = MAP_ICON_ESCALATOR;
			break;
		case 7:
			resID = MAP_ICON_ELEVATOR;
			break;

		default:
			resID = null;
			break;
		}

		return resID;
	}
	
	public List<Layer> buildMetaPointsLayersList() {
		List<Layer> output = new ArrayList<Layer>(); 
		// The array's order sets the order of the returned layers, and a code listed twice yields
		// two layers.
		int[] metapointsIdToShow = this.context.getResources().getIntArray(R.array.map_metapoints_id_filers);
		
		for (int metapointID : metapointsIdToShow) {
			Layer layer = new Layer();
			// The cast keeps the low 16 bits, so any code within short range is stored unchanged.
			layer.setTypeID((short) metapointID);
			
			switch (metapointID) {
			case 1:
				layer.setCaption(context.getString(R.string.layer_info_caption));
				layer.setImageID(MetaPointService.ICON_SHOW_INFO);
				break;
			case 2:
				layer.setCaption(context.getString(R.string.layer_restroom_caption));
				layer.setImageID(MetaPointService.ICON_RESTROOM);
				break;
			case 3:
				layer.setCaption(context.getString(R.string.layer_snack_bar_caption));
				layer.setImageID(MetaPointService.ICON_SNACK_BAR);
				break;
			case 4:
				layer.setCaption(context.getString(R.string.layer_exit_caption));
				layer.setImageID(MetaPointService.ICON_EXIT);
				break;
			case 5:
				layer.setCaption(context.getString(R.string.layer_staircase_caption));
				layer.setImageID(MetaPointService.ICON_STAIRCASE);
				break;
			case 6:
				layer.setCaption(context.getString(R.string.layer_escalator_caption));
				layer.setImageID(MetaPointService.ICON_ESCALATOR);
				break;
			case 7:
				layer.setCaption(context.getString(R.string.layer_elevator_caption));
				layer.setImageID(MetaPointService.ICON_ELEVATOR);
				break;

			// An unknown code still yields a layer, with an empty caption and the restroom icon,
			// whereas resolveMetaPointImageResID gives null for the same code.
			default:
				layer.setCaption("");
				layer.setImageID(MetaPointService.ICON_RESTROOM);
				break;
			}
			
			output.add(layer);
		}
		return output;
	}
}
