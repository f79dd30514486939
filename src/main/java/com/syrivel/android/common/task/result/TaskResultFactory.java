/*
 * Creates TaskResult objects for task outcomes. A plain success uses the shared TaskResult.NULL
 * constant. A success with a message, and every failure, wraps a ToastableTaskResult carrying the
 * text in a FinishActivityTaskDecorator.
 */
package com.syrivel.android.common.task.result;

import android.content.Context;

import com.syrivel.android.common.task.TaskResult;

public class TaskResultFactory {
	public TaskResult newSuccessResult() {
		return TaskResult.NULL;
	}

	public TaskResult newSuccessResult(String message) {
		return new FinishActivityTaskDecorator(new ToastableTaskResult(message));
	}

	public TaskResult newFailedResult(int errorMessageResId, Context context) {
		// The resource id is resolved to text through the given Context before delegating to the
		// string overload.
		return newFailedResult(context.getString(errorMessageResId));
	}

	public TaskResult newFailedResult(String errorMessage) {
		return new FinishActivityTaskDecorator(new ToastableTaskResult(errorMessage));
	}

	public TaskResult newFailedResult(int errorMessageResId, Context context, Throwable ex) {
		return newFailedResult(context.getString(errorMessageResId));
	}

}
