/*
 * Static entry points that create SQLiteQuery objects, mostly against the show database from
 * DataProviderFactory. The buildShowDataQuery overloads prefill the :user and :editionUTCOffset
 * placeholders as quoted strings. With a Context they look these values up from LoginService and
 * ShowService, and callers then add their own parameters and execute. The request comes either as
 * SQL text or as an Android string resource id resolved with Context.getString. The deprecated
 * cursor builders skip SQLiteQuery entirely and return a raw cursor.
 */
package com.syrivel.infrastructure.android.db;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.core.db.dataprovider.DataProvider;
import com.syrivel.android.core.db.dataprovider.DataProviderFactory;
import com.syrivel.android.core.db.dataprovider.IDataProvider;
import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.service.user.authentication.LoginService;

/**
 * Helper to create SQLite query
 * 
 * 
 */
public class SQLiteQueryFactory {

	@Deprecated
	public static SQLiteQuery buildUserDataQuery(final Context context, final int requestId) {
		// Despite its name this targets the show database, since it only forwards to
		// buildShowDataQuery.
		return buildShowDataQuery(context, requestId);
	}

	@Deprecated
	public static SQLiteQuery buildUserDataQuery(final Context context, final String request) {
		return buildShowDataQuery(context, request);
	}

	public static SQLiteQuery buildSQLQuery(final DataProvider database, final String sql) {
		return new SQLiteQuery(database, sql);
	}

	/**
	 * Build a new query by getting the request string given as parameter. Automatically adds the parameters for the current user associated to
	 * the query. That includes the user id and the current show UTC offset. Then, user will add the other arguments and finally call the exec,
	 * execForLong, execForInt, execForString... method depending of the return type of his query.
	 * 
	 * @param context
	 * @param requestId
	 *            The string resource id of the request.
	 * @return an instance of SQLiteQuery
	 */
	public static SQLiteQuery buildShowDataQuery(final Context context, final int requestId) {
		// requestId must name a string resource; otherwise getString throws
		// Resources.NotFoundException.
		String request = context.getString(requestId);
		return buildShowDataQuery(context, request);
	}
	
	/**
	 * 
	 * @param context
	 * @param sql The SQL query that has to be applied. The request can or not have the SQL constants which are used by this factory.
	 * Important to note also that SQL of this String will be apply to current user and loaded edition.
	 * @return an instance of SQLiteQuery
	 */
	public static SQLiteQuery buildShowDataQuery(final Context context, final String sql) {
		DataProvider dataProvider = DataProviderFactory.getShowDatabase(context);
		String userId = LoginService.getLoggedUserId(context);
		String showUTCOffset = ShowService.resolveShowUTCOffset(context);
		// Prefilled placeholders have no effect when the SQL does not contain them, and the caller
		// can overwrite them by adding the same key again.
		return new SQLiteQuery(dataProvider, sql)
				.addStringParam(":user", userId)
				.addStringParam(":editionUTCOffset", showUTCOffset);
	}
	
	/**
	 * Variant without a Context: the caller supplies the provider and the two values that would
	 * otherwise be looked up.
	 */
	public static SQLiteQuery buildShowDataQuery(IDataProvider dataProvider, String user, String showUTCOffset, String sql) {
		return new SQLiteQuery(dataProvider, sql)
				.addStringParam(":user", user)
				.addStringParam(":editionUTCOffset", showUTCOffset);
	}

	/**
	 * Behave exactly like {@link #buildShowDataQuery(Context, int)} except that it does not add the user and edition UtcOffset parameters to the query.
	 * @param context
	 * @param requestResId
	 * @return an instance of SQLiteQuery
	 */
	public static SQLiteQuery buildShowDataQueryWithNoParameter(Context context, int requestResId) {
		// No :user or :editionUTCOffset is set, so those placeholders stay as literal text unless
		// the caller adds them.
		DataProvider dataProvider = DataProviderFactory.getShowDatabase(context);
		String request = context.getString(requestResId);
		return new SQLiteQuery(dataProvider, request);
	}
	
	public static SQLiteQuery buildGenericQuery(Context context, int requestId) {
		// Gives the same result as buildShowDataQueryWithNoParameter.
		return new SQLiteQuery(DataProviderFactory.getShowDatabase(context), context.getString(requestId));
	}

	@Deprecated
	public static Cursor buildShowDataCursor(final Context context, final String sql) {
		DataProvider dataProvider = DataProviderFactory.getShowDatabase(context);
		// The caller owns the returned cursor and must close it; no placeholder substitution
		// happens here.
		return dataProvider.rawQuery(sql);
	}

	@Deprecated
	public static Cursor buildShowDataCursor(final Context context, final String sql, final String[] bindedArguments) {
		DataProvider dataProvider = DataProviderFactory.getShowDatabase(context);
		return dataProvider.rawQuery(sql, bindedArguments);
	}

	@Deprecated
	public static Cursor buildUserDataCursor(final Context context, final String sql) {
		// Unlike the other builders, this one reads the user database.
		DataProvider dataProvider = DataProviderFactory.getUserDatabase(context);
		return dataProvider.rawQuery(sql);
	}

}
