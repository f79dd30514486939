package com.syrivel.infrastructure.android.scheduler;

import android.content.Context;

import com.syrivel.infrastructure.android.scheduler.task.IPausableTask;

/**
 * Runs background tasks and reports their progress to a listener.
 */
public interface ITaskScheduler {

	/**
	 * Starts running the registered tasks.
	 */
	void runTasks(Context context, ITaskSchedulerListener listener);

	/**
	 * Pauses the given task, which reported itself as pausable.
	 */
	void pauseTask(Context context, IPausableTask task);

	/**
	 * Resumes after a paused task.
	 */
	void resumeTask(Context context);
}
