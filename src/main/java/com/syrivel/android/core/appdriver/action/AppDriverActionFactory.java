/*
 * Turns a template action name and its parameter into a clickable action. The name is resolved
 * through AppDriverActionType, known types get dedicated implementations, and every other name
 * becomes a delegator that broadcasts a smart-action URI of the form name/parameter. Any exception
 * while resolving or building is logged and yields the no-op UNKNOWN_ACTION.
 */
package com.syrivel.android.core.appdriver.action;

import android.content.Context;
import android.view.View;

import com.syrivel.android.core.appdriver.action.impl.OpenURLWithAuthentication;
import com.syrivel.android.core.appdriver.action.impl.ScanQRCodeAction;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

@Deprecated
public class AppDriverActionFactory
{
	private static Logger logger = Logger.getLogger();

	public static AppDriverAction resolveAction(final String actionName, final String actionParameter)
	{
		AppDriverAction action;
		try
		{
			final AppDriverActionType type = AppDriverActionType.actionFromString(actionName);
			switch (type)
			{
				case SCAN_QR_CODE:
					action = new ScanQRCodeAction();
					break;
				case OPEN_URL_WITH_AUTHENTICATION:
					action = new OpenURLWithAuthentication(actionParameter);
					break;
				case VALIDATE_HERE_AND_NOW_BOOTH_AND_REDIRECT:
					// Only the parameter is forwarded, as an openPage URI; for example, parameter
					// "home" gives "openPage/home".
					action = new AppDriverActionDelegator("openPage/" + actionParameter);
					break;
				default:
					// Unrecognised names keep their own text; for example, "openPage" with "x"
					// gives "openPage/x", and a null parameter is concatenated as "null".
					action = new AppDriverActionDelegator(actionName+"/"+actionParameter);
					break;
			}
		}
		catch (final Exception ex)
		{
			logger.e(AppDriverActionFactory.class,"Error while",ex);
			action = AppDriverAction.UNKNOWN_ACTION;
		}

		return action;
	}

	/**
	 * Delegate an action to NavigationIntentFactory
	 */
	@Deprecated
	private static class AppDriverActionDelegator implements AppDriverAction
	{
		private final String uri;

		private AppDriverActionDelegator(final String actionUri)
		{
			this.uri = actionUri;
		}

		@Override
		public void performAction(View view)
		{
			final Context context = view.getContext();
			// Uses the clicked view's context both to build the intent and to send the broadcast.
			context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(uri,context));
		}
	}
}
