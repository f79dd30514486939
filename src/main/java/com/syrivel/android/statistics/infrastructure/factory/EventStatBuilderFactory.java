/*
 * Creates the two event statistic builders: one that turns an Intent into an event using the given
 * preferences, and one that turns the current Cursor row into an event. Each call returns a new
 * builder.
 */
package com.syrivel.android.statistics.infrastructure.factory;

import android.content.Intent;
import android.database.Cursor;

import com.syrivel.android.statistics.infrastructure.StatisticsPreferences;
import com.syrivel.android.statistics.infrastructure.builder.DatabaseEventStatBuilder;
import com.syrivel.android.statistics.infrastructure.builder.EventStatBuilder;
import com.syrivel.android.statistics.infrastructure.builder.IntentEventStatBuilder;

public class EventStatBuilderFactory {
	
	public EventStatBuilder<Intent> createIntentStatBuilder(StatisticsPreferences pref){
		return new IntentEventStatBuilder(pref);
	}
	
	public EventStatBuilder<Cursor> createDatabaseBuilder(){
		return new DatabaseEventStatBuilder();
	}

}
