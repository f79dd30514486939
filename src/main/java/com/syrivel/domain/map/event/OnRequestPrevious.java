/*
 * A data-free navigation event; sending it calls onRequestPrevious on a NavigationRequestListener,
 * the listener type the next-request event also targets.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.NavigationRequestListener;

public class OnRequestPrevious implements Event<NavigationRequestListener> {

    @Override
    public void sendTo(NavigationRequestListener navigationRequestListener) {
        navigationRequestListener.onRequestPrevious();
    }

}
