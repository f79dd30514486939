/*
 * Registers the speaker list under the 'speaker' key and builds its adapter over
 * SpeakerListAdapter with click handling as its only layer, keyed by the speaker data type name.
 * It then adds an alphabet section index before the base class finishes the adapter.
 */
package com.syrivel.android.uicomponents.cells.ui.speaker;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.syrivel.android.uicomponents.cells.DataTypeEnum;
import com.syrivel.android.uicomponents.cells.adapter.AbstractListAdapterFactory;
import com.syrivel.android.uicomponents.cells.adapter.DataListAdapterBuilder;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactoryRegister;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

public class SpeakerListAdapterFactory extends AbstractListAdapterFactory {

	@Override
	public ListAdapterFactory register(ListAdapterFactoryRegister register) {
		register.register(this, "speaker", "");
		return this;
	}
	@Override
	protected ListAdapter newListAdapter(Context context, Cursor cursor) {
		final DataListAdapterBuilder builder = new DataListAdapterBuilder(new SpeakerListAdapter(context));
		builder.addClickableEntityListAdapter(getType().toString());
		return newListAdapter(context, cursor, newIndexedListDecorator(builder.build(), newSectionIndexer(cursor)));
	}

	private SectionIndexer newSectionIndexer(final Cursor cursor) {
		// Sections are built from the cursor's title column, not from the firstName or lastName
		// columns that the rows display.
		return SectionIndexerFactory.createAlphabetIndexer(cursor, cursor.getColumnIndex("title"));
	}

	@Override
	protected DataTypeEnum getType() {
		return DataTypeEnum.SPEAKER;
	}
}
