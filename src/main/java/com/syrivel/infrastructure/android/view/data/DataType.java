/*
 * Parses a data type name, ignoring case; a null or unrecognised name gives UNKNOWN.
 */
package com.syrivel.infrastructure.android.view.data;

public enum DataType {
	EXHIBITOR, PRODUCT, SESSION, UNKNOWN;

	public static DataType from(String datatype) {
		DataType type;
		try {
			type = DataType.valueOf(datatype.toUpperCase(java.util.Locale.ROOT));
		} catch (Exception e) {
			type = UNKNOWN;
		}
		return type;
	}
}
