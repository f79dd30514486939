/*
 * Registers the session list under the 'session' key and builds its adapter with only
 * short-listing and click handling on top of SessionListAdapter, both keyed by the session data
 * type name. Rows are grouped into sections by the startDate column, measured against the show's
 * days from ShowService.
 */
package com.syrivel.android.uicomponents.cells.ui.session;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.uicomponents.cells.DataTypeEnum;
import com.syrivel.android.uicomponents.cells.adapter.AbstractListAdapterFactory;
import com.syrivel.android.uicomponents.cells.adapter.DataListAdapterBuilder;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactoryRegister;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

public class SessionListAdapterFactory extends AbstractListAdapterFactory {

	@Override
	public ListAdapterFactory register(ListAdapterFactoryRegister register) {
		register.register(this, "session", "");
		return this;
	}

	@Override
	protected ListAdapter newListAdapter(Context context, Cursor cursor) {
		DataListAdapterBuilder builder = new DataListAdapterBuilder(new SessionListAdapter(context));

		builder.addShortListedAdapter(getType().toString()).
                addClickableEntityListAdapter(getType().toString());

		return newListAdapter(context, cursor, newIndexedListDecorator(builder.build(),
				newSectionIndexer(context, cursor)));
	}

	private SectionIndexer newSectionIndexer(final Context context, final Cursor cursor) {
		// Throws if the cursor lacks a startDate column; the show days are fetched again on every
		// adapter build.
		return SectionIndexerFactory.createDateIndexer(cursor, cursor.getColumnIndexOrThrow("startDate"),
				ShowService.getShowDays(context));
	}

	@Override
	protected DataTypeEnum getType() {
		return DataTypeEnum.SESSION;
	}
}
