/*
 * Receives tutorial help broadcasts, reads the tutorialID extra and sends one statistic per
 * intent: openHelp for the open action, or closeHelp, which also carries the pageNumber extra as
 * text. Intents with any other action send nothing.
 */
package com.syrivel.android.statistics.infrastructure.decorator.tutorial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;

public class TutorialEventListener extends BroadcastReceiver {

	private String OPEN_HELP_STATS = "com.syrivel.tutorial.stats.OPEN_HELP";
	private String CLOSE_HELP_STATS = "com.syrivel.tutorial.stats.CLOSE_HELP";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Extras are read before the action is checked, so every delivered intent must carry a
		// Bundle.
		String tutorialID = intent.getExtras().getString("tutorialID");

		// Launch statistics informations
		StatisticBuilder statisticBuilder = new StatisticBuilder(context);

		if (OPEN_HELP_STATS.equals(intent.getAction())) {
			// stat with the tutorial ID
			statisticBuilder.setAction("openHelp").withParameter(tutorialID).build().send();
		} else if (CLOSE_HELP_STATS.equals(intent.getAction())) {
			// stat with the tutorial ID and the number of "turn pages"
			int pageNumber = intent.getExtras().getInt("pageNumber");
			statisticBuilder.setAction("closeHelp").withParameter(tutorialID)
					.andParameter(Integer.toString(pageNumber)).build().send();
		}

	}

}
