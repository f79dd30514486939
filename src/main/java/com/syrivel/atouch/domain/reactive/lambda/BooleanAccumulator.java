/*
 * Folds Booleans into a logical OR using two shared immutable instances, starting from FALSE.
 */
package com.syrivel.atouch.domain.reactive.lambda;

public class BooleanAccumulator implements Accumulator<Boolean> {

	private static final BooleanAccumulator TRUE = new BooleanAccumulator(true);

	private static final BooleanAccumulator FALSE = new BooleanAccumulator(
			false);

	public static Accumulator<Boolean> newAccumulator() {
		return FALSE;
	}

	private final boolean result;

	private BooleanAccumulator(boolean result) {
		this.result = result;
	}

	@Override
	public Accumulator<Boolean> add(Boolean next) {
		// E.g. FALSE.add(false) stays FALSE, while any true input, or a TRUE accumulator, yields
		// TRUE.
		return (!next && !result) ? FALSE : TRUE;
	}

	@Override
	public Boolean total() {
		return result;
	}
}
