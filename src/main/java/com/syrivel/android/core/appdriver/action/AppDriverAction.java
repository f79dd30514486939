package com.syrivel.android.core.appdriver.action;

import android.view.View;

/**
 * @description Interface to implement for a AppDriver action
 */
@Deprecated
public interface AppDriverAction
{
	/**
	 * The token used in template to identify the action for targetedAction
	 */
	static String TARGET_ACTION_TOKEN = "action";

	/**
	 * Instance to return when there is no action to perform
	 */
	AppDriverAction UNKNOWN_ACTION = new AppDriverAction()
	{
		// This is a shared no-op instance. Callers receive it instead of null, so performAction
		// can be called on any resolved action without a null check.
		@Override
		public void performAction(final View view)
		{
			//nothing to do
		}
	};


	/**
	 * Method used to execute an action when user clicks on a data view
	 * @param view the clicked view
	 */
	void performAction(View view);
}
