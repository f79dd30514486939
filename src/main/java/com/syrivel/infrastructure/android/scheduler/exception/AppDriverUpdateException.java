/*
 * Unchecked parent of both app driver update exceptions, under TaskRuntimeException, so a handler
 * for task failures also catches update failures. Each constructor forwards message and cause
 * unchanged.
 */
package com.syrivel.infrastructure.android.scheduler.exception;

public class AppDriverUpdateException extends TaskRuntimeException
{
    public AppDriverUpdateException()
    {
    }

    public AppDriverUpdateException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public AppDriverUpdateException(String detailMessage)
    {
        super(detailMessage);
    }

    public AppDriverUpdateException(Throwable throwable)
    {
        super(throwable);
    }

}
