/*
 * Reads a page node's tutorialRef attribute to tell whether it has a tutorial, and opens it by
 * broadcasting a smart-action intent whose action is openHelp/ followed by that ID.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Context;
import android.content.Intent;

import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

public class TutorialUtils {

	public static final String TUTORIAL_REF_NODE_NAME = "tutorialRef";

    public static final String TUTORIAL_SMART_ACTION_NAME = "openHelp/";

    public static boolean containTutorialRef(XMLNode pageNode){
		String tutorialID = pageNode.getAttribute(TUTORIAL_REF_NODE_NAME);
		return tutorialID != null && !tutorialID.isEmpty();
	}
	public static void openTutorial(Context context, XMLNode pageNode) {
		String tutorialID = pageNode.getAttribute(TUTORIAL_REF_NODE_NAME);
		// Call only after containTutorialRef returns true, because a missing attribute makes
		// concat throw; an ID of intro gives openHelp/intro.
		String action = TUTORIAL_SMART_ACTION_NAME.concat(tutorialID);
		Intent intent = NavigationIntentFactory.newSmartActionIntent(action,context);
		context.sendBroadcast(intent);
	}
}
