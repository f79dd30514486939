/*
 * Accumulator that sums integers into a running total starting at zero and returns itself for
 * chaining.
 */
package com.syrivel.android.uicomponents.menu.lambda;

import com.syrivel.atouch.domain.reactive.lambda.Accumulator;

class XMLMenuItemAggregator implements Accumulator<Integer> {
    private Integer acc = 0;

    @Override
    public Accumulator<Integer> add(Integer integer) {
        // Unboxes, adds and reboxes; a null argument throws NullPointerException, and sums past
        // the int range wrap.
        this.acc += integer;
        return this;
    }

    @Override
    public Integer total() {
        return this.acc;
    }
}
