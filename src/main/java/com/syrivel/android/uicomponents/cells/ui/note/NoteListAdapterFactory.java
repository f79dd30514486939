/*
 * Creates and registers the list adapter for notes. register adds the factory to the registry
 * under the key "note". newListAdapter wraps a NoteListAdapter in a builder and adds note-specific
 * click handling keyed by the NOTE type string. It then places the built adapter inside an
 * alphabetical indexed decorator built on the subject column.
 */
package com.syrivel.android.uicomponents.cells.ui.note;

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

public class NoteListAdapterFactory extends AbstractListAdapterFactory {

    /**
     * Returns this factory after registering it, with an empty second argument.
     */
    @Override
    public ListAdapterFactory register(ListAdapterFactoryRegister register) {
        register.register(this, "note", "");
        return this;
    }

    @Override
    protected ListAdapter newListAdapter(Context context, Cursor cursor) {
        DataListAdapterBuilder builder = new DataListAdapterBuilder(new NoteListAdapter(context));
        // Notes use the note click layer rather than the generic entity click layer that the
        // article and exhibitor factories use.
        builder.addClickableNoteAdapter(getType().toString());
        return newListAdapter(context, cursor, newIndexedListDecorator(builder.build(), newSectionIndexer(cursor)));
    }

    private SectionIndexer newSectionIndexer(Cursor cursor) {
        // getColumnIndex yields -1 when there is no subject column, and that value reaches the
        // alphabet indexer unchecked.
        return SectionIndexerFactory.createAlphabetIndexer(cursor, cursor.getColumnIndex("subject"));
    }

    @Override
    protected DataTypeEnum getType() {
        return DataTypeEnum.NOTE;
    }

}
