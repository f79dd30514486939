/*
 * Unchecked exception for an app driver update that cannot be done. It adds only constructors that
 * pass the message and cause up to AppDriverUpdateException, so one handler can catch it along
 * with its sibling.
 */
package com.syrivel.infrastructure.android.scheduler.exception;

public class AppDriverCannotBeUpdatedException extends AppDriverUpdateException
{
    private static final long serialVersionUID = 1L;

    public AppDriverCannotBeUpdatedException()
    {
    }

    public AppDriverCannotBeUpdatedException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public AppDriverCannotBeUpdatedException(String detailMessage)
    {
        super(detailMessage);
    }

    public AppDriverCannotBeUpdatedException(Throwable throwable)
    {
        super(throwable);
    }
}
