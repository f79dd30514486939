/*
 * Unchecked exception reporting that a key and value could not be persisted. Its message embeds
 * both, with overloads for string and boolean values.
 */
package com.syrivel.android.common.persistence;

public class ApplicationDataWritingException extends RuntimeException {

	public ApplicationDataWritingException(String paramName, String value) {
		super("Data could not be stored [ key : " + paramName + " ; value : " + value + "]");
	}

	public ApplicationDataWritingException(String paramName, boolean value) {
		super("Data could not be stored [ key : " + paramName + " ; value : " + value + "]");
	}

}
