/*
 * Builds a string by wrapping a column name between two @ characters.
 */
package com.syrivel.webservice.core.util;

public class UrlUtils {
	
	public static String convertToURLParameter( String columnName ) {
		StringBuilder sb = new StringBuilder();
		sb.append( "@" );
		sb.append( columnName );
		sb.append( "@" );
		return sb.toString();
	}
}
