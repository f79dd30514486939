/*
 * Creates and registers the list adapter for articles. register adds the factory to the registry
 * under the key "article". newListAdapter wraps an ArticleListAdapter in a builder and adds click
 * handling keyed by the ARTICLE type string. It then puts the built adapter inside an indexed
 * decorator whose sections come from the publicationTime column.
 */
package com.syrivel.android.uicomponents.cells.ui.article;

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

public class ArticleListAdapterFactory extends AbstractListAdapterFactory {

    /**
     * Returns the factory itself, so a caller can register it and keep the reference in one
     * expression.
     */
    @Override
    public ListAdapterFactory register(ListAdapterFactoryRegister register) {
        register.register(this, "article", "");
        return this;
    }

    @Override
    protected ListAdapter newListAdapter(Context context, Cursor cursor) {
        // The builder call order sets how the row adapter is wrapped; here the only layer added is
        // click handling.
        DataListAdapterBuilder builder = new DataListAdapterBuilder(new ArticleListAdapter(context));
        builder.addClickableEntityListAdapter(getType().toString());
        return newListAdapter(context, cursor, newIndexedListDecorator(builder.build(), newSectionIndexer(cursor)));
    }

    private SectionIndexer newSectionIndexer(Cursor cursor) {
        // getColumnIndex returns -1 when the cursor has no publicationTime column, and that value
        // is passed straight to the indexer.
        return SectionIndexerFactory.createDateIndexer(cursor, cursor.getColumnIndex("publicationTime"));
    }

    @Override
    protected DataTypeEnum getType() {
        return DataTypeEnum.ARTICLE;
    }

}
