/*
 * Looks up a product's name by numeric ID with SQL held in a string resource, and returns the
 * single string the query yields.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

public class ProductDataProvider {
	
	public static String getProductName(Context context, Integer id) {
		
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_product_name);
		
		// id is unboxed here, so a null id throws NullPointerException before the query runs.
		return query.addParam(":id", id.intValue())
									.execForString();
	}

}
