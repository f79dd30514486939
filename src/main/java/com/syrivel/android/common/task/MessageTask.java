/*
 * AsyncTask base whose background work produces a TaskResult. On completion, on the UI thread,
 * that result receives the Context captured at construction.
 */
package com.syrivel.android.common.task;

import android.content.Context;
import android.os.AsyncTask;

public abstract class MessageTask extends AsyncTask<Void, Void, TaskResult> {

	private final Context context;

	protected MessageTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPostExecute(TaskResult taskResult) {
		super.onPostExecute(taskResult);
		taskResult.onResult(context);
	}

}
