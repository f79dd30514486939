/*
 * A full-size list widget whose rows are ready-made views rather than data items. Each child given
 * to add is appended to an adapter, and the adapter returns that same view when the list asks for
 * the row at its position. The adapter is built once in the constructor through the overridable
 * buildAdapter and kept in listAdapter, which add and refreshList both use. The XML node is
 * accepted but not read, and apply, register and onCompositionComplete do nothing.
 */
package com.syrivel.infrastructure.android.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

public class CustomListView extends ListView implements IViewGroup<View> {
	
    private ArrayAdapter<View> listAdapter ;

    public CustomListView(Context context, XMLNode node) {
        super(context) ;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setId(R.id.custom_list_view_id);
        setDivider(this.getResources().getDrawable(R.drawable.divider));
        // The adapter is kept in a field so add and refreshList can reach it; a subclass can
        // supply its own through buildAdapter.
        listAdapter = buildAdapter(context) ;
        setAdapter(listAdapter);
    }    

	protected void refreshList() {
		listAdapter.notifyDataSetChanged();
	}
    
	protected ArrayAdapter<View> buildAdapter(Context context) {
		return new ListViewAdapter(context, R.layout.datatype_listview_layout);
	}

    @Override
    public void addTo(IViewGroup<View> parentView) {
        parentView.add(this) ;
    }

    @Override
    public void apply(IViewBehavior<View> strategy, XMLNode node) {
        
    }

    @Override
    public void register(IEventListenerRegister register) {
        
    }

    @Override
    public void add(View child) {
    	// ArrayAdapter.add appends the view and, by default, notifies the list so the new row
    	// shows.
    	listAdapter.add(child);
    }
    
    // Each item is itself the view to display.
    private class ListViewAdapter extends ArrayAdapter<View> {

		public ListViewAdapter(Context context, int itemLayoutResId) {
			// The layout and text view id only satisfy the ArrayAdapter constructor; getView below
			// never inflates them.
			super(context, itemLayoutResId, R.id.item_container_title);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Returns the stored view itself and ignores convertView, so rows are never recycled
			// from the list's scrap views.
			return getItem(position);
		}
		
	}

	@Override
	public void onCompositionComplete() {
		
	}
}
