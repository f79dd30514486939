package com.syrivel.infrastructure.android.scheduler.exception;

/**
 * This exception is used internally by Sherpa. Can be raised when Sherpa needs 
 * more space in device memory to store CSS files, images and other details.
 *
 */
public class ApplicationMemoryExceededException extends RuntimeException
{
	public ApplicationMemoryExceededException()
	{
		// The no-argument form always carries this fixed message and never takes a cause.
		super("Application requires more space.");
	}
	
	public ApplicationMemoryExceededException(Throwable t)
	{
		super(t);
	}
}
