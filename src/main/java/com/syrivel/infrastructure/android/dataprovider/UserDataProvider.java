/*
 * Stores generic user data entities in one SQLite table whose rows carry a class, a group, an
 * optional target and a fixed set of payload columns. For each entity class, a cached
 * UserDataEntityClassStructure maps annotated fields to those columns. insert and update read the
 * fields into query parameters, and parseResultLineToEntity writes the columns back into fields.
 * New rows get a random eight-character sherpa key that becomes the entity's id, and every insert,
 * update and delete then starts a partial sync service. Reads fill a caller-supplied entity,
 * append to a caller-supplied list, or go through UserDataQuery, which reports the outcome through
 * ResultStrategy.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.domain.entity.userdata.IUserDataEntity;
import com.syrivel.domain.entity.userdata.UserDataFactory;
import com.syrivel.domain.entity.userdata.annotation.DataField.ColumnType;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;
import com.syrivel.infrastructure.android.utils.UserDataEntityClassStructure;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserDataProvider {

	public static final String TAG = "USERDATAENTITY";

	/**
	 * parseResultLineToEntity reads back these result column names; the value in ID_COLUMN becomes
	 * the entity's id.
	 */
	public static final String PL_STR1_COLUMN = "pl_str1";
	public static final String PL_STR2_COLUMN = "pl_str2";
	public static final String PL_STR3_COLUMN = "pl_str3";
	public static final String PL_BOOL_COLUMN = "pl_bool";
	public static final String PL_DT1_COLUMN = "pl_dt1";
	public static final String PL_DT2_COLUMN = "pl_dt2";
	public static final String PL_INT_COLUMN = "pl_int";
	public static final String TARGET_TYPE_COLUMN = "target_type";
	public static final String TARGET_ID_COLUMN = "target_id";
	public static final String ID_COLUMN = "sherpa_key";

	/**
	 * UserDataQueryResult.apply picks one of these callbacks: onSuccess receives the filled
	 * entity, and onFail runs when that entity has no id.
	 */
	public interface ResultStrategy<T extends IUserDataEntity> {

		public void onSuccess(T entity);

		public void onFail();
	}

	/**
	 * Wraps a prepared select so that the caller chooses the entity type when running it; the
	 * query itself runs only in execute.
	 */
	public static class UserDataQuery {

		private SQLiteQuery query;

		private UserDataQuery(SQLiteQuery query) {
			this.query = query;
		}

		/**
		 * A fresh entity is created by the factory and filled from the query before being wrapped,
		 * so the result holds an entity whether or not a row filled it.
		 */
		public <T extends IUserDataEntity> UserDataQueryResult<T> execute(UserDataFactory<T> factory) {
			T entity = factory.create();
			UserDataProvider.parseGetResultToEntity(query, entity);

			return new UserDataQueryResult<T>(entity);
		}

		public static class UserDataQueryResult<T extends IUserDataEntity> {
			private T entity;

			private UserDataQueryResult(T entity) {
				this.entity = entity;
			}

			/**
			 * A non-null id is the success test, because reading a row sets the id from the sherpa
			 * key column.
			 */
			public void apply(ResultStrategy<T> strategy) {
				if (entity.getId() != null)
					strategy.onSuccess(entity);
				else
					strategy.onFail();
			}
		}
	}

	/**
	 * Maps each entity's concrete class to its structure; an entry is built on first use and kept
	 * for as long as the class is loaded.
	 */
	private static Map<Type, UserDataEntityClassStructure> cachedStructure = new HashMap<Type, UserDataEntityClassStructure>();

	/**
	 * The first call for a class builds its structure with createFrom, and later calls for that
	 * class reuse the cached one.
	 */
	private static UserDataEntityClassStructure getStructure(IUserDataEntity entity) {
		if (!cachedStructure.containsKey(entity.getClass()))
			cachedStructure.put(entity.getClass(), UserDataEntityClassStructure.createFrom(entity.getClass()));
		return cachedStructure.get(entity.getClass());
	}

	/**
	 * Key length and alphabet for generated ids: the alphabet has 62 characters, so there are 62^8
	 * possible keys.
	 */
	static final int SHERPA_KEY_LENGTH = 8;
	static final String SHERPA_KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	static Random rnd = new Random();

	private static String generateSherpaKey() {
		StringBuilder sb = new StringBuilder(SHERPA_KEY_LENGTH);
		// Each of the eight positions draws an index from 0 to 61; for example, a draw of 10 picks
		// 'A' and a draw of 36 picks 'a'.
		for (int i = 0; i != SHERPA_KEY_LENGTH; i++)
			sb.append(SHERPA_KEY_CHARS.charAt(rnd.nextInt(SHERPA_KEY_CHARS.length())));
		return sb.toString();
	}

	/**
	 * Class, group and key are bound as strings, while the target and payload values go through
	 * addNullableParam because any of them may be null.
	 */
	private static void addRow(Context context, String classType, String groupType, String targetType, Integer targetID, Integer pl_int, Boolean pl_bool, Date pl_dt1, Date pl_dt2, String pl_str1,
			String pl_str2, String pl_str3, String sherpaKey) {
		// Every insert gets a newly generated sherpa key; insert stores that key as the entity's
		// id.
		SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_insert_user_data).addStringParam(":class", classType).addStringParam(":sherpakey", sherpaKey)
				.addStringParam(":group", groupType).addNullableParam(":targettype", targetType).addNullableParam(":targetid", targetID).addNullableParam(":pl_int", pl_int)
				.addNullableParam(":pl_bool", pl_bool).addNullableParam(":pl_dt1", pl_dt1).addNullableParam(":pl_dt2", pl_dt2).addNullableParam(":pl_str1", pl_str1).addNullableParam(":pl_str2", pl_str2)
				.addNullableParam(":pl_str3", pl_str3).exec();
	}

	/**
	 * Every column of the row whose sherpa key equals id is rebound from the given values, not
	 * only the ones that changed.
	 */
	private static void updateRaw(Context context, String classType, String groupType, String targetType, Integer targetID, Integer pl_int, Boolean pl_bool, Date pl_dt1, Date pl_dt2,
			String pl_str1, String pl_str2, String pl_str3, String id) {
		SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_update_user_data).addStringParam(":class", classType).addStringParam(":group", groupType)
				.addNullableParam(":targettype", targetType).addNullableParam(":targetid", targetID).addNullableParam(":pl_int", pl_int).addNullableParam(":pl_bool", pl_bool)
				.addNullableParam(":pl_dt1", pl_dt1).addNullableParam(":pl_dt2", pl_dt2).addNullableParam(":pl_str1", pl_str1).addNullableParam(":pl_str2", pl_str2).addNullableParam(":pl_str3", pl_str3)
				.addStringParam(":sherpa_key", id).exec();
	}

	/**
	 * The casts require each mapped field to hold the matching type (Integer, Boolean, Date or
	 * String). Otherwise a ClassCastException stops the insert before any row is written, because
	 * the arguments are evaluated before addRow runs.
	 */
	public static void insert(Context context, final IUserDataEntity entity) {
		UserDataEntityClassStructure structure = getStructure(entity);

		// The target type field may hold any object and is stored through toString; for example,
		// an enum constant that does not override toString is stored as its name.
		Object targetObject = structure.getFieldValue(ColumnType.TARGET_TYPE, entity);
		String sherpaKey = generateSherpaKey();

		addRow(context,
				entity.getClassType(),
				entity.getGroupType(),
				(targetObject != null) ? targetObject.toString() : null,
				(Integer) structure.getFieldValue(ColumnType.TARGET_ID, entity),
				(Integer) structure.getFieldValue(ColumnType.PARAM_INT, entity),
				(Boolean) structure.getFieldValue(ColumnType.PARAM_BOOL, entity),
				(Date) structure.getFieldValue(ColumnType.PARAM_DATE_1, entity),
				(Date) structure.getFieldValue(ColumnType.PARAM_DATE_2, entity),
				(String) structure.getFieldValue(ColumnType.PARAM_STRING_1, entity),
				(String) structure.getFieldValue(ColumnType.PARAM_STRING_2, entity),
				(String) structure.getFieldValue(ColumnType.PARAM_STRING_3, entity),
				sherpaKey);
		// The id is set only after the row is written, so if exec throws, the entity keeps its
		// previous id.
		entity.setId(sherpaKey);
		triggerPartialSync(context);
	}

	/**
	 * Needs the entity's id from an earlier insert or read, because the row to rewrite is found by
	 * that key.
	 */
	public static void update(Context context, final IUserDataEntity entity) {
		UserDataEntityClassStructure structure = getStructure(entity);

		Object targetObject = structure.getFieldValue(ColumnType.TARGET_TYPE, entity);

		updateRaw(context, entity.getClassType(), entity.getGroupType(), (targetObject != null) ? targetObject.toString() : null, (Integer) structure.getFieldValue(ColumnType.TARGET_ID, entity),
				(Integer) structure.getFieldValue(ColumnType.PARAM_INT, entity), (Boolean) structure.getFieldValue(ColumnType.PARAM_BOOL, entity),
				(Date) structure.getFieldValue(ColumnType.PARAM_DATE_1, entity), (Date) structure.getFieldValue(ColumnType.PARAM_DATE_2, entity),
				(String) structure.getFieldValue(ColumnType.PARAM_STRING_1, entity), (String) structure.getFieldValue(ColumnType.PARAM_STRING_2, entity),
				(String) structure.getFieldValue(ColumnType.PARAM_STRING_3, entity), entity.getId());
		triggerPartialSync(context);
	}

	/**
	 * Runs after each write so that the partial sync service picks up the change. startService is
	 * asynchronous, so the sync may not have run yet when the write method returns.
	 */
	private static void triggerPartialSync(Context context) {
		Intent intent = SynchronizerIntentFactory.buildPartialSync(context);
		context.startService(intent);
	}

	public static void delete(Context context, IUserDataEntity entity) {
		delete(context, entity.getId());
	}

	/**
	 * Deletes by sherpa key alone, then triggers a sync even when no row matched.
	 */
	public static void delete(Context context, String id) {
		SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_delete_user_data).addStringParam(":sherpa_key", id).exec();
		triggerPartialSync(context);
	}

	/**
	 * Deletes every row that matches the target, class and group in one statement; targetId is
	 * unboxed, so it must be non-null.
	 */
	public static void delete(Context context, Integer targetId, String targetType, String classType, String groupType) {
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_delete_user_data_by_target);
		query.addParam(":targetid", targetId.intValue()).addStringParam(":targettype", targetType).addStringParam(":class", classType).addStringParam(":group", groupType).exec();

		triggerPartialSync(context);
	}

	/**
	 * Sets the id first, then copies only the columns that the structure marks as writable, so
	 * fields the entity class does not map stay untouched.
	 */
	protected static void parseResultLineToEntity(Cursor cursor, IUserDataEntity entity) {
		final UserDataEntityClassStructure structure = getStructure(entity);

		entity.setId(cursor.getString(cursor.getColumnIndex(ID_COLUMN)));

		for (ColumnType type : structure.getWritableFields()) {
			try {
				switch (type) {
				case TARGET_TYPE:
					structure.setFieldValue(type, entity, cursor.getString(cursor.getColumnIndex(TARGET_TYPE_COLUMN)));
					break;

				// A NULL target id or int column leaves the field at its current value instead of
				// writing 0.
				case TARGET_ID:
					if (!cursor.isNull(cursor.getColumnIndex(TARGET_ID_COLUMN)))
						structure.setFieldValue(type, entity, cursor.getInt(cursor.getColumnIndex(TARGET_ID_COLUMN)));
					break;

				case PARAM_STRING_1:
					structure.setFieldValue(type, entity, cursor.getString(cursor.getColumnIndex(PL_STR1_COLUMN)));
					break;

				case PARAM_STRING_2:
					structure.setFieldValue(type, entity, cursor.getString(cursor.getColumnIndex(PL_STR2_COLUMN)));
					break;

				case PARAM_STRING_3:
					structure.setFieldValue(type, entity, cursor.getString(cursor.getColumnIndex(PL_STR3_COLUMN)));
					break;

				// Dates are parsed with the shared SQL date format, and a NULL column leaves the
				// field unchanged.
				case PARAM_DATE_1:
					if (cursor.getString(cursor.getColumnIndex(PL_DT1_COLUMN)) != null)
						structure.setFieldValue(type, entity, SimpleDateFormatCache.getSQLDateFormat().parse(cursor.getString(cursor.getColumnIndex(PL_DT1_COLUMN))));
					break;

				case PARAM_DATE_2:
					if (cursor.getString(cursor.getColumnIndex(PL_DT2_COLUMN)) != null)
						structure.setFieldValue(type, entity, SimpleDateFormatCache.getSQLDateFormat().parse(cursor.getString(cursor.getColumnIndex(PL_DT2_COLUMN))));
					break;

				case PARAM_INT:
					if (!cursor.isNull(cursor.getColumnIndex(PL_INT_COLUMN)))
						structure.setFieldValue(type, entity, cursor.getInt(cursor.getColumnIndex(PL_INT_COLUMN)));
					break;

				case PARAM_BOOL:
					// Only the stored value 1 counts as true; any other number becomes false.
					structure.setFieldValue(type, entity, cursor.getInt(cursor.getColumnIndex(PL_BOOL_COLUMN)) == 1);
					break;

				default:
					break;
				}
			} catch (ParseException e) {
				Log.d(TAG, "WARNING : error while parsing parameter from entity.");
			}
		}
	}

	/**
	 * Fills the given entity in place from the row the cursor is on when the template runs, and
	 * the template's return value is discarded.
	 */
	protected static void parseGetResultToEntity(SQLiteQuery query, final IUserDataEntity entity) {
		query.applyTemplate(new SQLiteQuery.SqliteTemplate<IUserDataEntity>() {
			@Override
			public IUserDataEntity execute(Cursor cursor) throws Exception {
				parseResultLineToEntity(cursor, entity);
				return entity;
			}
		}, null);
	}

	/**
	 * Nothing is returned; the caller reads the outcome from entity itself.
	 */
	public static void getEntityBySherpaKey(Context context, String sherpaKey, final IUserDataEntity entity) {
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_user_data_by_id).addStringParam(":sherpa_key", sherpaKey);
		parseGetResultToEntity(query, entity);
	}

	/**
	 * Only prepares the query; it runs when execute is called on the returned object.
	 */
	public static UserDataQuery queryBySherpaKey(Context context, String sherpaKey) {
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_user_data_by_id).addStringParam(":sherpa_key", sherpaKey);
		return new UserDataQuery(query);
	}

	/**
	 * Class and group come from entity, so only rows of that entity's own kind match the target.
	 */
	public static void getEntityByTarget(Context context, Integer targetId, String targetType, final IUserDataEntity entity) {
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_user_data_by_target).addParam(":targetid", targetId.intValue()).addStringParam(":targettype", targetType)
				.addStringParam(":class", entity.getClassType()).addStringParam(":group", entity.getGroupType());
		parseGetResultToEntity(query, entity);
	}

	/**
	 * Reads rows from the cursor's current position onward, builds one entity for each row that
	 * passes the filter (every row when filter is null), and appends it to outputEntites without
	 * clearing the list. The cast to T is unchecked, so entityFactory must create T instances, or
	 * a later read from the list fails.
	 */
	protected static <T extends IUserDataEntity> void parseGetResultsToEntity(SQLiteQuery query, final List<T> outputEntites, final IUserDataFactory entityFactory, final IDataFilter filter) {
		query.applyTemplate(new SQLiteQuery.SqliteTemplate<IUserDataEntity>() {
			@Override
			public IUserDataEntity execute(Cursor cursor) throws Exception {
				do {
					if (filter == null || filter.filter(cursor)) {
						IUserDataEntity entity = entityFactory.create();
						parseResultLineToEntity(cursor, entity);
						outputEntites.add((T) entity);
					}
				} while (cursor.moveToNext());

				return null;
			}
		}, null);
	}

	public static void getEntitiesByTarget(Context context, Integer targetId, String targetType, List<IUserDataEntity> outputEntites, IUserDataFactory entityFactory) {
		getEntitiesByTarget(context, targetId, targetType, outputEntites, entityFactory, null);
	}

	public static <T extends IUserDataEntity> void getEntitiesByTarget(Context context, Integer targetId, String targetType, List<T> outputEntites, IUserDataFactory entityFactory, IDataFilter filter) {
		// This entity exists only to supply the class and group for the query; the output list
		// receives fresh entities from the factory.
		IUserDataEntity entity = entityFactory.create();
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_user_data_by_target).addParam(":targetid", targetId.intValue()).addStringParam(":targettype", targetType)
				.addStringParam(":class", entity.getClassType()).addStringParam(":group", entity.getGroupType());
		parseGetResultsToEntity(query, outputEntites, entityFactory, filter);
	}

	public static boolean containUserData(Context context, Integer targetId, String targetType, IUserDataEntity entity) {
		return containUserData(context, targetId, targetType, entity.getClassType(), entity.getGroupType());
	}

	public static boolean containUserData(Context context, Integer targetId, String targetType, String classType, String groupType) {
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_user_data_exist).addParam(":targetid", targetId.intValue()).addStringParam(":targettype", targetType)
				.addStringParam(":class", classType).addStringParam(":group", groupType);
		// True whenever the query's count is not zero, including counts above one.
		return query.execForLong() != 0;
	}

	/**
	 * Returns whether a row should be kept; the result is unboxed, so it must not be null.
	 */
	public interface IDataFilter {
		Boolean filter(Cursor cursor);
	}

	/**
	 * Supplies a new entity for each row that parseGetResultsToEntity reads.
	 */
	public interface IUserDataFactory {
		IUserDataEntity create();
	}

}
