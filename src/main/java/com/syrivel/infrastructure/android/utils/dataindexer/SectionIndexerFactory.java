/*
 * Builds section indexers for cursor-backed lists. It can return an empty indexer or an alphabet
 * indexer whose letters come from the data. It can also return a DateIndexer fed with a range of
 * days, with given dates, or with dates it reads from the cursor itself.
 */
package com.syrivel.infrastructure.android.utils.dataindexer;

import android.database.Cursor;

import com.syrivel.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.time.DateUtils;

/**
 * 
 * Factory che creée les index
 * 
 */
public class SectionIndexerFactory {

	public static ICursorSectionIndexer createNullIndexer() {
		return new NullIndexer();
	}

	public static ICursorSectionIndexer createAlphabetIndexer(Cursor c, String colIdName) {
		return createAlphabetIndexer(c, c.getColumnIndex(colIdName));
	}

	public static ICursorSectionIndexer createAlphabetIndexer(Cursor c, int idColumnIndex) {
		// The scan moves the cursor, so this position is restored before the indexer is built.
		int savedPosition = c.getPosition();

		Set<String> firstLetters = new TreeSet<String>();
		if (c.isBeforeFirst()) {
			c.moveToFirst();
		}
		StringBuilder active = new StringBuilder();
		// Starts from the current row unless the cursor is before the first row. The scan stops at
		// the end, or at the first row whose value fails isNotNullAndNotEmpty. The TreeSet removes
		// duplicates and sorts by code point, so first letters B, a, B give the alphabet "Ba".
		while (!c.isAfterLast() && StringUtils.isNotNullAndNotEmpty(c.getString(idColumnIndex))) {
			firstLetters.add(String.valueOf(c.getString(idColumnIndex).charAt(0)));
			c.moveToNext();
		}

		for (String letter : firstLetters) {
			active.append(letter);
		}

		c.moveToPosition(savedPosition);

		return new AlphabetIndexer(c, idColumnIndex, active.toString());
	}

	public static ICursorSectionIndexer createDateIndexer(Cursor c, int dateColumnIndex, Date beginDate, Date endDate) {
		List<Date> dates = new ArrayList<Date>();

		Date curDate = beginDate;
		// One date per day, both ends included: a Monday begin and a Wednesday end give three
		// dates, while a begin after the end gives none.
		while (!curDate.after(endDate)) {
			dates.add(curDate);
			curDate = DateUtils.addDays(curDate, 1);
		}

		return createDateIndexer(c, dateColumnIndex, dates.toArray(new Date[0]));
	}

	public static ICursorSectionIndexer createDateIndexer(Cursor c, int dateColumnIndex, Date[] dates) {
		return new DateIndexer(c, dateColumnIndex, dates);
	}

	public static ICursorSectionIndexer createDateIndexer(Cursor c, int dateColumnIndex) {
		return new DateIndexer(c, dateColumnIndex);
	}
}
