/*
 * Memory-exceeded exception for a stylesheet that cannot be stored. It only wraps a cause, so its
 * message comes from that cause.
 */
package com.syrivel.infrastructure.android.scheduler.exception;

public class CSSStyleSheetCannotBeStoredException extends ApplicationMemoryExceededException
{
    private static final long serialVersionUID = 1L;
    
    public CSSStyleSheetCannotBeStoredException(Throwable t)
    {
        super(t);
    }
}
