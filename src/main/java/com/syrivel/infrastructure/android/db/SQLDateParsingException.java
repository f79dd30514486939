/*
 * Unchecked exception that SQLiteQueryUtils.getDateTimeFromFieldName throws, with the cause
 * attached, when a date column is null or cannot be parsed.
 */
package com.syrivel.infrastructure.android.db;

public class SQLDateParsingException extends RuntimeException {

	/**
	 * Used by Java
	 */
	private static final long serialVersionUID = 1L;

	public SQLDateParsingException() {
	}

	public SQLDateParsingException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SQLDateParsingException(String detailMessage) {
		super(detailMessage);
	}

	public SQLDateParsingException(Throwable throwable) {
		super(throwable);
	}
}
