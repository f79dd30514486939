package com.syrivel.infrastructure.android.scheduler;

import android.content.Context;

import com.syrivel.infrastructure.android.scheduler.task.IPausableTask;

/**
 * Task
 * 
 */
public interface ITask {

	/**
	 * A task reports its outcome through these callbacks rather than through a return value.
	 */
	public interface ITaskListener {
		/**
		 * Called when the task is completed
		 * 
		 * @param context
		 *            android context
		 */
		void onFinish(Context context);

		/**
		 * Called if the task has been paused
		 * 
		 * @param task
		 *            paused task
		 */
		void onPause(IPausableTask task);

		/**
		 * Called if the task has been resumed
		 */
		void onResume();

		/**
		 * Called if the task must be aborted
		 */
		void onAbort();
	}

	public enum AbortionCause {
		CANCELED, TASK_EXECUTION, MEMORY, APP_EXPIRED
	}

	/**
	 * Task to execute
	 * 
	 * @param context
	 *            android context
	 */
	void execute(Context context, ITaskListener listener);

	/**
	 * A no-op task that never calls its listener. A scheduler that waits for onFinish would stall
	 * on it.
	 */
	ITask DEFAULT = new ITask() {

		@Override
		public void execute(Context context, ITaskListener listener) {
		}
	};

	/**
	 * A listener that ignores every event, for use when nobody needs to be notified.
	 */
	ITaskListener DEFAULT_LISTENER = new ITaskListener() {

		@Override
		public void onFinish(Context context) {
		}

		@Override
		public void onPause(IPausableTask task) {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onAbort() {
		}
	};
}
