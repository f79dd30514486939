/*
 * Keeps the current booth, the next booth and an index from creation, and hands all three,
 * unchanged and in that order, to a CurrentNextBoothChangedListener when sent.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.listener.CurrentNextBoothChangedListener;

public class OnCurrentNextBoothChangedEvent implements Event<CurrentNextBoothChangedListener> {

    private Booth currentBooth;
    private Booth nextBooth;
    /**
     * Not validated here; whatever index was given is forwarded as is.
     */
    private int boothIndex;

    OnCurrentNextBoothChangedEvent(Booth currentBooth, Booth nextBooth, int boothIndex) {
        this.currentBooth = currentBooth;
        this.nextBooth = nextBooth;
        this.boothIndex = boothIndex;
    }

    @Override
    public void sendTo(CurrentNextBoothChangedListener currentNextBoothChangedListener) {
        currentNextBoothChangedListener.onCurrentNextBoothChanged(currentBooth, nextBooth, boothIndex);
    }

}
