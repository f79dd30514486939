/*
 * A ListView that shows one row per Layer, with a checkbox, a caption and an icon, so the user can
 * toggle each layer's visibility. setLayers wraps the list in an inner adapter that inflates each
 * row. Toggling a checkbox writes the new state into the Layer object and then notifies the
 * optional LayersChangedListener. Tapping the caption, the icon or the row background flips the
 * checkbox, which goes through that same path.
 */
package com.syrivel.infrastructure.android.view.map.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.R;

import java.util.EventListener;
import java.util.List;

public class LayersListView extends ListView {


    /**
     * Optional. While it is null, visibility still changes but no one is notified.
     */
    private LayersChangedListener listener;

    public LayersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    public LayersListView(Context context) {
		super(context);	
	}
    
    /**
     * Each call installs a new adapter over the caller's list, so visibility changes are written
     * straight into the caller's Layer objects.
     */
    public void setLayers(List<Layer> layers) {
        setAdapter(new LayersListViewAdapter(getContext(), layers));	   
	}

    public void setListener(LayersChangedListener listener) {
        this.listener = listener;
    }

    public interface LayersChangedListener extends EventListener {
        public void onLayerChange(Layer layer);
    }



    /**
     * A non-static inner class, so row callbacks read the outer listener field at click time; a
     * listener set after setLayers is still used.
     */
    public class LayersListViewAdapter extends ArrayAdapter<Layer> {
	    private final Context context;
	    private final List<Layer> layers;

	    public LayersListViewAdapter(Context context, List<Layer> layers) {
	      // Resource id 0 is passed because getView inflates its own row layout instead of using
	      // ArrayAdapter's default one.
	      super(context, 0, layers);    
	      this.context = context;
	      this.layers = layers;
	    }
	     
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
            final Layer currentLayer = layers.get(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is not used, so each call inflates a fresh row.
            View rowView = inflater.inflate(R.layout.map_layers_filter_row_layout, parent, false);

            final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkBox);
            // The checked state is set before the change listener is attached, so filling in the
            // row does not fire onLayerChange.
            checkbox.setChecked(currentLayer.isVisible());
            checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            currentLayer.setVisible(isChecked);
                            if (listener != null) {
                                listener.onLayerChange(currentLayer);
                            }
                        }
            });

            TextView caption = (TextView) rowView.findViewById(R.id.textViewCaption);
            caption.setText(currentLayer.getCaption());
            caption.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the checkbox in code fires its change listener, so a caption tap
                    // updates the layer and notifies the listener just like a direct checkbox tap.
                    checkbox.setChecked(!checkbox.isChecked()) ;
                }
            });

            ImageView icon = (ImageView) rowView.findViewById(R.id.imageViewLayerIcon);
            icon.setImageResource(currentLayer.getImageRessourceID());
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkbox.setChecked(!checkbox.isChecked()) ;

                }
            });

            rowView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkbox.setChecked(!checkbox.isChecked()) ;
                }
            });
	 
	      return rowView;
	    }
	  }

}
