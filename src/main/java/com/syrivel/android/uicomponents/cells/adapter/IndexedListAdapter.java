/*
 * Passes row creation and binding straight to a wrapped adapter, and sends the SectionIndexer
 * calls to a separate indexer, so one object can serve both roles for a bridge.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

/**
 * Adds indexing capabilities to a {@code DataListAdapter}.
 */
public class IndexedListAdapter implements DataListAdapter, SectionIndexer {

    private final DataListAdapter decoratedDataListAdapter;
    private final SectionIndexer sectionIndexer;

    IndexedListAdapter(DataListAdapter decoratedDataListAdapter, SectionIndexer sectionIndexer) {
        this.decoratedDataListAdapter = decoratedDataListAdapter;
        this.sectionIndexer = sectionIndexer;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return decoratedDataListAdapter.newView(context, cursor, viewGroup);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        decoratedDataListAdapter.bindView(view, context, cursor);
    }

    public Object[] getSections() {
        return sectionIndexer.getSections();
    }

    public int getPositionForSection(int i) {
        return sectionIndexer.getPositionForSection(i);
    }

    /**
     * An ArrayIndexOutOfBoundsException from the indexer, such as for a position beyond its data,
     * is swallowed and section 0 is returned, so that case yields the first section rather than an
     * exception.
     */
    public int getSectionForPosition(int i) {
        int sectionNbr = 0;
        try {
            sectionNbr = sectionIndexer.getSectionForPosition(i);
        } catch (ArrayIndexOutOfBoundsException e) {
            // give up
        }
        return sectionNbr;
    }
}
