package com.syrivel.infrastructure.android.scheduler.task;

import android.content.Context;

import com.syrivel.infrastructure.android.scheduler.ITask;

/**
 * Task that can be put on hold, e.g. while the user answers a question.
 */
public interface IPausableTask extends ITask {

	/**
	 * Pauses the task; the listener is told through onPause.
	 */
	void pause(Context context, ITask.ITaskListener listener);
}
