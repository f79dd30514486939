/*
 * A restartable interval check; the length of the interval, and what isElapsed returns after
 * purge, are left to implementations.
 */
package com.syrivel.android.common.timer;

/**
 * Tells whether a minimum interval has passed since the timer was last restarted.
 */
public interface IntervalTimer {

    boolean isElapsed();

    /**
     * Starts the interval again from now.
     */
    void restart();

    /**
     * Forgets the start time.
     */
    void purge();
}
