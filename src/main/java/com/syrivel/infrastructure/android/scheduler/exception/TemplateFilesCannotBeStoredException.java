/*
 * Memory-exceeded exception for template files that cannot be stored. It only wraps a cause, so
 * its message comes from that cause.
 */
package com.syrivel.infrastructure.android.scheduler.exception;

public class TemplateFilesCannotBeStoredException extends ApplicationMemoryExceededException
{
    private static final long serialVersionUID = 1L;
    
    public TemplateFilesCannotBeStoredException(Throwable t)
    {
        super(t);
    }
}
