package com.syrivel.infrastructure.android.scheduler;

import android.content.Context;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.infrastructure.android.scheduler.exception.ApplicationHasExpiredException;
import com.syrivel.infrastructure.android.scheduler.exception.ApplicationMemoryExceededException;
import com.syrivel.infrastructure.android.scheduler.task.IPausableTask;

import java.util.ArrayList;

/**
 * Sequential task scheduler implementation
 */
public class SequentialTaskScheduler implements ITask.ITaskListener, ITaskScheduler {

	/** Tasks list */
	private ArrayList<ITask> tasks = new ArrayList<ITask>();

	/** Number of tasks to execute */
	private int nbTasks;

	/** Number of tasks still to execute */
	private int nbTasksLeft;

	/** Listener */
	private ITaskSchedulerListener listener = ITaskSchedulerListener.DEFAULT;

	/**
	 * Adds a new task to proceed
	 * 
	 * @param aTask
	 *            the new task to add
	 * @return the reference of the current scheduler
	 */
	public SequentialTaskScheduler addTask(final ITask aTask) {
		// Adding a task resets the remaining count to the total. Adding after tasks have run makes
		// the scheduler start again from index 0.
		tasks.add(aTask);
		nbTasks++;
		nbTasksLeft = nbTasks;
		return this;
	}

	/**
	 * Notifies to start running all tasks registered.
	 * 
	 * @param aContext
	 *            android context
	 * @param aListener
	 *            notified of the progress of the tasks
	 */
	@Override
	public void runTasks(Context aContext, ITaskSchedulerListener aListener) {
		this.listener = aListener;

		// With no tasks left, nothing runs and onComplete is called at once.
		if (!isComplete()) {
			runNextTask(aContext);
		} else {
			listener.onComplete();
		}
	}

	/**
	 * Execution of the next task
	 */
	private void runNextTask(Context context) {
		try {
			// With nbTasksLeft at 0 < n ≤ nbTasks, the index runs from 0 to nbTasks-1. For
			// example, with 2 tasks and 1 left, it picks index 1.
			final ITask task = tasks.get(nbTasks - nbTasksLeft);
			// Execution may be asynchronous, and the scheduler moves on only when the task calls
			// onFinish.
			task.execute(context, SequentialTaskScheduler.this);
		} catch (ApplicationHasExpiredException e) {
			// The specific exceptions are caught before the generic one, so each reaches its own
			// listener callback instead of onCrash.
			listener.onApplicationExpired();
		} catch (ApplicationMemoryExceededException e) {
			listener.onMemoryExceeded();
		} catch (Exception e) {
			Logger.getLogger().w(SequentialTaskScheduler.class, "Unable to run next task", e);
			listener.onCrash(ITask.AbortionCause.TASK_EXECUTION);
		}
	}

	@Override
	public void onFinish(Context context) {
		// A second onFinish from the same task skips a task. With too many calls, the count drops
		// below 0 and get throws, which ends in onCrash.
		nbTasksLeft--;

		if (isComplete()) {
			listener.onComplete();
		} else {
			runNextTask(context);
		}
	}

	@Override
	public void onResume() {
		listener.onTaskResume();
	}

	@Override
	public void resumeTask(Context context) {
		// Resuming counts the paused task as finished and moves straight to the next one.
		onFinish(context);
	}

	@Override
	public void onPause(IPausableTask aPausableTask) {
		listener.onTaskPaused(aPausableTask);
	}

	@Override
	public void pauseTask(Context context, IPausableTask aPausableTask) {
		aPausableTask.pause(context, this);
	}

	@Override
	public void onAbort() {
		listener.onCrash(ITask.AbortionCause.CANCELED);
	}

	public boolean isComplete() {
		return nbTasksLeft == 0;
	}
}
