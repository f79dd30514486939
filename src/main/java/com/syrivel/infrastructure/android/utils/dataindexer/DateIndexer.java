package com.syrivel.infrastructure.android.utils.dataindexer;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.util.SparseIntArray;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * Indexer pour les dates
 * 
 */
public class DateIndexer extends DataSetObserver implements ICursorSectionIndexer {

	public final static String DAY_NAME_FORMAT = "EEE";

	/**
	 * Observed for data changes so cached section positions can be dropped.
	 */
	protected Cursor mDataCursor;
	protected int mColumnIndex;
	private String[] datesValues;
	/**
	 * Section dates, parallel to datesValues by index.
	 */
	private Date[] dates;

	/**
	 * Used to keep track of the last calculated position for each section so
	 * can do some optimizations when finding the position for each section.
	 * Uses SparseIntArray instead of HashMap for part of the optimization.
	 */
	private SparseIntArray mDateMap;

	/**
	 * Sections are the given dates in order; the cursor must be sorted by the date column for the
	 * binary search to work.
	 */
	public DateIndexer(Cursor cursor, int sortedColumnIndex, Date[] dates) {
		mDataCursor = cursor;
		mColumnIndex = sortedColumnIndex;
		if (cursor != null) {
			cursor.registerDataSetObserver(this);
		}
		init(dates);
	}

	private void init(Date[] dates) {
		this.dates = dates;
		mDateMap = new SparseIntArray(dates.length);

		// Labels are built only once; a later call keeps labels from the first dates array.
		if (datesValues == null) {
			datesValues = new String[dates.length];
			SimpleDateFormat formater = new SimpleDateFormat(DAY_NAME_FORMAT);
			for (int i = 0; i != datesValues.length; i++) {
				String dayValue = formater.format(dates[i]);
				// limit days names to 2 characters
				datesValues[i] = dayValue.length() >= 2 ? dayValue.substring(0, 2) : dayValue;
			}
		}
	}

	/**
	 * Derives the sections from the distinct dates in the cursor, in cursor order, then restores
	 * the cursor position. The cursor must not be null, since its position is read without a
	 * check.
	 */
	public DateIndexer(Cursor c, int dateColumnIndex) {
		mDataCursor = c;
		mColumnIndex = dateColumnIndex;
		if (c != null) {
			c.registerDataSetObserver(this);
		}

		int currentCursorPos = c.getPosition();
		List<Date> availableDates = new ArrayList<Date>();
		if (c.moveToFirst()) {
			do {
				Date currentDate = SQLiteQueryUtils.parseEditionConfigDate(c.getString(dateColumnIndex));
				// Unparsable values are skipped and duplicates are kept once.
				if (currentDate != null && !availableDates.contains(currentDate))
					availableDates.add(currentDate);

			} while (c.moveToNext());
		}

		c.moveToPosition(currentCursorPos);

		init(availableDates.toArray(new Date[0]));
	}

	@Override
	public Object[] getSections() {
		return datesValues;
	}

	@Override
	public void setCursor(Cursor cursor) {
		if (mDataCursor != null) {
			mDataCursor.unregisterDataSetObserver(this);
		}
		mDataCursor = cursor;
		if (cursor != null) {
			mDataCursor.registerDataSetObserver(this);
		}
		// Cached positions refer to the old cursor and would be wrong for the new one.
		mDateMap.clear();
	}

	@Override
	public int getPositionForSection(int section) {
		SparseIntArray map = mDateMap;
		Cursor cursor = mDataCursor;
		// Section 0 and below always map to the first row, without a search.
		if (cursor == null || datesValues == null || section <= 0) {
			return 0;
		}

		// Sections past the end are clamped to the last date.
		if (section >= datesValues.length) {
			section = datesValues.length - 1;
		}

		int savedPosition = cursor.getPosition();
		int count = cursor.getCount();
		int start = 0;
		int end = count;
		int pos;

		Date targetDate = dates[section];

		// A negative cached value marks an upper bound for the search rather than an exact
		// position.
		pos = map.get(section, Integer.MIN_VALUE);
		if (Integer.MIN_VALUE != pos) {
			// Is it approximate? Using negative value to indicate approximate
			// position
			if (pos >= 0) {
				return pos;
			} else {
				// Not == 0. We have reached out highest limit
				end = -pos;
			}
		}

		/* Do a binary search to find the date */
		pos = (end + start) / 2;

		while (pos < end) {
			cursor.moveToPosition(pos);
			Date curDate = getDateFromColumnIndex(cursor);
			if (curDate != null) {
				int compare = curDate.compareTo(targetDate);
				if (compare != 0) {
					if (compare < 0) {
						start = pos + 1;
						if (start >= count) {
							pos = count;
							break;
						}
					} else {
						end = pos;
					}
				} else {
					// They're the same so we'll check the nearby items
					if (start == pos) {
						// Good, there is only one item
						break;
					} else {
						// Not at the line yet, so back off half way
						end = pos;
					}
				}
				pos = (start + end) / 2;
			} else {
				// If the date was null, step back to the previous row
				if (pos <= start) {
					break;
				}
				pos--;
			}
		}

		// The result is cached as exact and the caller's cursor position is restored.
		map.put(section, pos);

		cursor.moveToPosition(savedPosition);

		return pos;
	}

	private Date getDateFromColumnIndex(Cursor cursor) {
		Date curDate = null;
		try {
			curDate = SQLiteQueryUtils.getDateTimeFromFieldName(cursor, cursor.getColumnName(mColumnIndex));
		} catch (Exception e) {
			Logger.getLogger().i(getClass(), "Unable to parse date");
		}
		return curDate;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Reverse lookup is not supported, so every position reports section 0.
		return 0;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		// Any change to the data invalidates the cached positions.
		mDateMap.clear();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		mDateMap.clear();
	}
}
