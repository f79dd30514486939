/*
 * Unchecked exception for an app driver element that cannot be found. Its four constructors pass a
 * message, a cause, both or neither straight to RuntimeException.
 */
package com.syrivel.domain.appdriver.model;

public class AppDriverElementDoesNotExistException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AppDriverElementDoesNotExistException() {
		super();
	}

	public AppDriverElementDoesNotExistException(String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppDriverElementDoesNotExistException(String detailMessage) {
		super(detailMessage);
	}

	public AppDriverElementDoesNotExistException(Throwable throwable) {
		super(throwable);
	}

}
