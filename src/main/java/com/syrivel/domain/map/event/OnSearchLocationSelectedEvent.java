/*
 * Carries the chosen search location as a MapPosition and, when sent, passes it to
 * onSearchLocationSelected on a SearchLocationSelectedListener; clearing the selection goes to the
 * same listener type through a separate data-free event.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.listener.SearchLocationSelectedListener;

public class OnSearchLocationSelectedEvent implements Event<SearchLocationSelectedListener> {

	/** Constructors *******************************************************************/

    OnSearchLocationSelectedEvent(MapPosition mapPosition) {
        this.mapPosition = mapPosition;
    }
	
	/** Operations *********************************************************************/
	
	@Override
	public void sendTo(SearchLocationSelectedListener onSearchLocationSelectedListener) {
		onSearchLocationSelectedListener.onSearchLocationSelected(mapPosition);
	}
	
	/** Members ************************************************************************/
	
	private MapPosition mapPosition;

}
