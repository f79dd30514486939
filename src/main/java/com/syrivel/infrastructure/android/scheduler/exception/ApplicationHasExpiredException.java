/*
 * Unchecked, so tasks can throw it from methods that declare no exceptions; the message is fixed.
 */
package com.syrivel.infrastructure.android.scheduler.exception;

/**
 * Raised when the application's expiration date has passed; the application must then close.
 */
public class ApplicationHasExpiredException extends RuntimeException
{
	public ApplicationHasExpiredException()
	{
		super("Application has expired.");
	}
}
