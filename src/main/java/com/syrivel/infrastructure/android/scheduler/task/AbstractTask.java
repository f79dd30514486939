/*
 * Base for synchronous tasks: subclasses implement only doExecute, and execute reports the finish
 * for them.
 */
package com.syrivel.infrastructure.android.scheduler.task;

import android.content.Context;

import com.syrivel.infrastructure.android.scheduler.ITask;

/**
 * Task whose work is done synchronously by doExecute; the listener is told the task finished
 * once doExecute returns. An exception thrown by doExecute reaches the caller instead.
 */
public abstract class AbstractTask implements ITask {

	@Override
	public void execute(Context context, ITask.ITaskListener listener) {
		// onFinish follows doExecute in the same call, so work that doExecute hands to another
		// thread is still reported as finished at once.
		doExecute(context, listener);
		listener.onFinish(context);
	}

	protected abstract void doExecute(Context context, ITask.ITaskListener listener);
}
