package com.syrivel.infrastructure.android.scheduler;

import com.syrivel.infrastructure.android.scheduler.task.IPausableTask;

/**
 * Task scheduler listener
 * 
 */
public interface ITaskSchedulerListener {

	/**
	 * All pending tasks have been completed
	 */
	void onComplete();

	/**
	 * One of the task has been paused
	 * 
	 * @param pausedTask
	 *            the paused task
	 */
	void onTaskPaused(IPausableTask pausedTask);

	/**
	 * The task has been resumed
	 */
	void onTaskResume();

	/**
	 * One of the task has failed
	 */
	void onCrash(ITask.AbortionCause aCause);

	/**
	 * Indicates that application exceeded the available memory
	 */
	void onMemoryExceeded();

	/**
	 * Indicates that application reached his expiration date
	 */
	void onApplicationExpired();

	/**
	 * A listener that ignores every event. The scheduler uses it until runTasks supplies a real
	 * one.
	 */
	ITaskSchedulerListener DEFAULT = new ITaskSchedulerListener() {

		@Override
		public void onComplete() {
		}

		@Override
		public void onTaskResume() {
		}

		@Override
		public void onTaskPaused(IPausableTask pausedTask) {
		}

		@Override
		public void onCrash(ITask.AbortionCause aCause) {
		}

		@Override
		public void onMemoryExceeded() {
		}

		@Override
		public void onApplicationExpired() {
		}
	};
}
