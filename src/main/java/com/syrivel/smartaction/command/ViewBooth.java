/*
 * Opens the map at a booth. Two show-data queries, both bound to the booth id, look up the hall
 * name and the booth's foreign object id, and a map intent built from the two is started.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.smartaction.R;

public class ViewBooth implements SmartAction {

	private String boothID;

	public ViewBooth(String boothID) {
		this.boothID = boothID;
	}

	@Override
	public void execute(Context context) {
		// Delegates with Bundle.EMPTY; the extras are never read, so both forms behave the same.
		execute(context, Bundle.EMPTY);

	}

	@Override
	public void execute(Context context, Bundle extras) {

		SQLiteQuery mapQuery = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_booth_exhibit_hall_name);
		mapQuery.addStringParam(":id", boothID);

		String hall = mapQuery.execForString();

		SQLiteQuery boothQuery = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_booth_foreignobjectid);
		boothQuery.addStringParam(":id", boothID);

		String booth = boothQuery.execForString();

		// If either lookup comes back null or empty, nothing happens: no activity is started and
		// no message is shown.
		if (StringUtils.isNotNullAndNotEmpty(hall) && StringUtils.isNotNullAndNotEmpty(booth)) {
			Intent viewRequestIntent = MapIntentFactory.buildGoToMapIntent(context, hall, booth);
			context.startActivity(viewRequestIntent);
		}

	}

}
