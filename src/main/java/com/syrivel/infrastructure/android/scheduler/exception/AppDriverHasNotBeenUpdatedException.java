/*
 * Unchecked exception for an app driver that was not updated. Every constructor forwards its
 * message and cause unchanged to AppDriverUpdateException, so a handler for that type catches this
 * too.
 */
package com.syrivel.infrastructure.android.scheduler.exception;

public class AppDriverHasNotBeenUpdatedException extends AppDriverUpdateException
{
    private static final long serialVersionUID = 1L;

    public AppDriverHasNotBeenUpdatedException()
    {
    }

    public AppDriverHasNotBeenUpdatedException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public AppDriverHasNotBeenUpdatedException(String detailMessage)
    {
        super(detailMessage);
    }

    public AppDriverHasNotBeenUpdatedException(Throwable throwable)
    {
        super(throwable);
    }
}
