package com.syrivel.infrastructure.android.scheduler.task;

import android.content.Context;

import com.syrivel.infrastructure.android.scheduler.ITask;
import com.syrivel.infrastructure.android.scheduler.exception.ApplicationHasExpiredException;

import java.util.Calendar;

/**
 * This task compares the current date with the expiration date.<br>
 * If the expiration date is before the current date it throws an {@link ApplicationHasExpiredException ApplicationHasExpiredException}
 *
 */
public class CheckApplicationExpirationDateTask extends AbstractTask
{
	private ShowState showState;
	
	public CheckApplicationExpirationDateTask(ShowState showState)
	{
		this.showState = showState;
	}
	
	@Override
	protected void doExecute(Context context, ITask.ITaskListener listener)
	{
		// A null expiration date fails here with a NullPointerException; ShowState leaves it null
		// when parsing the configured date fails.
		boolean hasExpired = showState.getExpirationDate().before(Calendar.getInstance().getTime());
		// An expiration equal to the current millisecond does not count as expired.
		if(hasExpired)
			throw new ApplicationHasExpiredException();
	}
}
