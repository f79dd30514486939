/*
 * Base for factories that turn a section name into a list adapter. The public method asks
 * SQLiteQueryFactory for a cursor for that section and hands the cursor to the subclass. The
 * subclass can use the protected helpers to pair an adapter with a section indexer, then bridge
 * the result to a CursorAdapter that also answers SectionIndexer calls.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.syrivel.android.uicomponents.cells.DataTypeEnum;
import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

public abstract class AbstractListAdapterFactory implements ListAdapterFactory {

    public ListAdapter newListAdapter(Context context, String section) {
        Cursor cursor = SQLiteQueryFactory.buildShowDataCursor(context, section);
        return newListAdapter(context, cursor);
    }

    protected abstract ListAdapter newListAdapter(Context context, Cursor cursor);

    protected ListAdapter newListAdapter(Context context, Cursor cursor, IndexedListAdapter adapter) {
        return new IndexedListAdapterBridge(context, cursor, adapter);
    }

    protected abstract DataTypeEnum getType();

    protected IndexedListAdapter newIndexedListDecorator(DataListAdapter adapter, SectionIndexer toDecorate) {
        return new IndexedListAdapter(adapter, toDecorate);
    }
}
