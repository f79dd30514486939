package com.syrivel.infrastructure.android.scheduler.exception;

/**
 * Thrown to indicate that a task encountered an exception during execution.
 */
public class TaskRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	
	public TaskRuntimeException()
	{
	}
	
	public TaskRuntimeException(String message, Throwable throwable)
	{
		super(message, throwable);
	}
	
	public TaskRuntimeException(String detailMessage)
	{
		super(detailMessage);
	}
	
	
	public TaskRuntimeException(Throwable throwable)
	{
		super(throwable);
	}
}
