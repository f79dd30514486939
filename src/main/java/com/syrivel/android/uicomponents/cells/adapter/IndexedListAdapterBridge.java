/*
 * CursorAdapter bridge that also answers SectionIndexer calls by forwarding them to the indexed
 * adapter. That is the same object the parent bridge uses to create and bind rows.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SectionIndexer;

class IndexedListAdapterBridge extends ListAdapterBridge implements SectionIndexer {
    private final IndexedListAdapter adapter;

    public IndexedListAdapterBridge(Context context, Cursor cursor, IndexedListAdapter adapter) {
        super(context, cursor, adapter);
        this.adapter = adapter;
    }

    public Object[] getSections() {
        return adapter.getSections();
    }

    public int getPositionForSection(int i) {
        return adapter.getPositionForSection(i);
    }

    public int getSectionForPosition(int i) {
        return adapter.getSectionForPosition(i);
    }
}
