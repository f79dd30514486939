package com.syrivel.suggestion.ui.datalist;

/**
 * Distinguish the type of datalist
 * 
 * 
 */
public enum DataTypeEnum {
	/**
	 * Kinds of entity a suggestion list can show.
	 */
	EXHIBITOR, PRODUCT, SESSION
}
