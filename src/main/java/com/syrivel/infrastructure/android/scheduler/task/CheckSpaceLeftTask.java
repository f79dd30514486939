/*
 * A startup check run as a synchronous task. It throws when the device state reports too little
 * space. Otherwise it returns, and AbstractTask reports it finished.
 */
package com.syrivel.infrastructure.android.scheduler.task;

import android.content.Context;

import com.syrivel.infrastructure.android.scheduler.ITask;
import com.syrivel.infrastructure.android.scheduler.exception.ApplicationMemoryExceededException;

/**
 * This task compares the storage space left on the device with the space the application
 * requires.<br>
 * If there is not enough space it throws an {@link ApplicationMemoryExceededException ApplicationMemoryExceededException}
 */
public class CheckSpaceLeftTask extends AbstractTask
{
	private DeviceState deviceState;

	/**
	 * The space check needs only the device state; the show state is taken so that every check of
	 * the factory is built the same way.
	 */
	public CheckSpaceLeftTask(DeviceState deviceState, ShowState showState)
	{
		this.deviceState = deviceState;
	}

	@Override
	protected void doExecute(Context context, ITask.ITaskListener listener)
	{
		// The throw skips the onFinish call in AbstractTask.execute, so the exception reaches
		// whoever runs the task instead.
		if(deviceState.isSpaceNotEnough())
			throw new ApplicationMemoryExceededException();
	}
}
