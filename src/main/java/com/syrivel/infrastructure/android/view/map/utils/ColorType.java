/*
 * Maps four booth colour kinds to byte codes 0 to 3. fromByte turns a code back into a kind and
 * sends any other code to CUSTOM, so 7 gives CUSTOM.
 */
package com.syrivel.infrastructure.android.view.map.utils;

public enum ColorType {
	NORMAL_BOOTH(0), EMPTY_BOOTH(1), FEATURED_BOOTH(2), CUSTOM(3);

	private Byte byteValue;

	ColorType(int value) {
		byteValue = (byte) value;
	}

	public Byte toByte() {
		return byteValue;
	}

	public ColorType fromByte(Byte value) {
		ColorType type;

		switch (value) {
		case 0:
			type = ColorType.NORMAL_BOOTH;
			break;
		case 1:
			type = ColorType.EMPTY_BOOTH;
			break;
		case 2:
			type = ColorType.FEATURED_BOOTH;
			break;
		default:
			type = ColorType.CUSTOM;
			break;
		}
		return type;
	}
}
