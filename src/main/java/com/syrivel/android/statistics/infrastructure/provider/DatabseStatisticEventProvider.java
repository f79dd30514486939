/*
 * Stores statistic events in SQLite and reads them back, with the SQL text taken from string
 * resources. pullAllStat turns each cursor row into an event through the database builder,
 * pushStat inserts one event, and the flush methods delete either all rows or those bounded by the
 * last pulled event. Inserts go through the shared StatDataProviderFactory database, while reads
 * and deletes use the DataProvider passed to the constructor.
 */
package com.syrivel.android.statistics.infrastructure.provider;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.core.db.dataprovider.DataProvider;
import com.syrivel.android.statistics.R;
import com.syrivel.android.statistics.domain.model.StatisticEvent;
import com.syrivel.android.statistics.domain.provider.StatisticEventProvider;
import com.syrivel.android.statistics.infrastructure.builder.EventStatBuilder;
import com.syrivel.android.statistics.infrastructure.factory.EventStatBuilderFactory;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.ArrayList;
import java.util.List;

public class DatabseStatisticEventProvider implements StatisticEventProvider {

	private Context context;
	private DataProvider dataProvider;

	public DatabseStatisticEventProvider(Context context, DataProvider dataProvider) {
		this.context = context;
		this.dataProvider = dataProvider;
	}

	@Override
	public List<StatisticEvent> pullAllStat()
	{
		EventStatBuilderFactory factory = new EventStatBuilderFactory();
		final EventStatBuilder<Cursor> builder = factory.createDatabaseBuilder();
		SQLiteQuery selectAllQuery= SQLiteQueryFactory.buildSQLQuery(dataProvider, context.getString(R.string.sql_req_select_events));
		return selectAllQuery.applyTemplate(new SQLiteQuery.SqliteTemplate<List<StatisticEvent>>() {

			@Override
			public List<StatisticEvent> execute(Cursor result) throws Exception {
				List<StatisticEvent> output = new ArrayList<>();
				// The do-while reads the current row before advancing, so the cursor must already
				// sit on its first row when execute is called.
				do{
					StatisticEvent statisticEvent = builder.build(result);
					output.add(statisticEvent);
				}while(
						result.moveToNext());
				return output;
			}
		}, new ArrayList<StatisticEvent>());

	}

	@Override
	public void pushStat(StatisticEvent event)
	{
		// The insert uses the process-wide database from StatDataProviderFactory, not the
		// dataProvider field.
		StatisticDataProvider provider = StatDataProviderFactory.getStatDatabase(context);
		String request = context.getString(R.string.sql_req_insert_stat_event);
		SQLiteQuery query = SQLiteQueryFactory.buildSQLQuery(provider, request);
		// Twelve event fields are bound as strings to named placeholders, and each name here must
		// match a placeholder in the insert SQL resource.
		query.addStringParam(":action", event.getAction())
		.addStringParam(":parameter_1", event.getActionParameter1())
		.addStringParam(":parameter_2", event.getActionParameter2())
		.addStringParam(":origin", event.getActionFrom())
		.addStringParam(":device_os_version", event.getDeviceOsVersion())
		.addStringParam(":app_version", event.getApplicationVersion())
		.addStringParam(":app_number", event.getApplicationVersionNumber())
		.addStringParam(":event_time", event.getEventTime())
		.addStringParam(":internet_access_type", event.getInternetAccessType())
		.addStringParam(":locale", event.getLocale())
		.addStringParam(":session_id", event.getSessionId())
		.addStringParam(":user_id", event.getUserId())
		.exec();
	}

	@Override
	public void flushAllStats() {
		SQLiteQuery deleteQuery = SQLiteQueryFactory.buildSQLQuery(dataProvider, context.getString(R.string.sql_req_stat_remove_events));
		deleteQuery.exec();
	}

	@Override
	public void flushStats(List<StatisticEvent> sentStats) {
		// Pulled events come in id order, so the last one bounds the rows that were sent.
		SQLiteQuery deleteQuery = SQLiteQueryFactory.buildSQLQuery(dataProvider, context.getString(R.string.sql_req_stat_remove_sent_events));
		// An empty list binds 0. For sent events with ids 3, 4 and 7, it binds 7, the id of the
		// last element.
		deleteQuery.addParam(":last_sent_id", sentStats.isEmpty() ? 0 : sentStats.get(sentStats.size() - 1).getId());
		deleteQuery.exec();
	}

}
