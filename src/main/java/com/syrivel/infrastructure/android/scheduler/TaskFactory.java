package com.syrivel.infrastructure.android.scheduler;

import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.infrastructure.android.scheduler.task.CheckApplicationExpirationDateTask;
import com.syrivel.infrastructure.android.scheduler.task.CheckSpaceLeftTask;
import com.syrivel.infrastructure.android.scheduler.task.DeviceState;
import com.syrivel.infrastructure.android.scheduler.task.ShowState;

/**
 * Creates predefined tasks
 * 
 */
public class TaskFactory {

	/**
	 * Builds the tasks scheduler which is in charge of executing background
	 * tasks
	 * 
	 * @param context
	 *            android context
	 * @return the task scheduler
	 */
	public static SequentialTaskScheduler buildApplicationTaskScheduler(Context context) {

		// Both tasks share the same ShowState, built from one preferences instance.
		final SherpaPreferences preferences = SherpaPreferences.open(context);
		final DeviceState ds = new DeviceState(context);
		final ShowState ss = new ShowState(context, preferences);

		// Tasks run in the order added. The memory check comes before the expiry check, and the
		// expiry check runs only after the memory task calls onFinish.
		final SequentialTaskScheduler result = new SequentialTaskScheduler()
				.addTask(buildAvailableMemoryChecker(ds, ss)).addTask(buildCheckApplicationExpirationDateTask(ss));

		return result;
	}

	/**
	 * @return the task which checks the space left on the device
	 */
	private static ITask buildAvailableMemoryChecker(DeviceState deviceState, ShowState showState) {
		return new CheckSpaceLeftTask(deviceState, showState);
	}

	/**
	 * @return the check application expiration date task which stops the
	 *         application if its end has been reached
	 */
	private static ITask buildCheckApplicationExpirationDateTask(ShowState showState) {
		return new CheckApplicationExpirationDateTask(showState);
	}
}
