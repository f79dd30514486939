/*
 * Registers itself under the "session" type with the "suggestedSessionLayout" key and builds
 * session list adapters. It wraps a SessionListAdapter with click handling and short-listing, then
 * passes it with the cursor to newListAdapter. Compared with the product factory, it adds no
 * featured styling or flags and uses no alphabetical index.
 */
package com.syrivel.suggestion.ui.datalist.session;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListAdapter;

import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactoryRegister;
import com.syrivel.suggestion.ui.datalist.AbstractSuggestionListAdapterFactory;
import com.syrivel.suggestion.ui.datalist.DataListAdapterBuilder;
import com.syrivel.suggestion.ui.datalist.DataTypeEnum;

public class SuggestedSessionListAdapterFactory extends AbstractSuggestionListAdapterFactory {

    @Override
    public ListAdapterFactory register(ListAdapterFactoryRegister listAdapterFactoryRegister) {
        listAdapterFactoryRegister.register(this, "session", "suggestedSessionLayout");
        return this;
    }

    @Override
    protected ListAdapter newBackedAdapter(Context context, Cursor cursor) {

        DataListAdapterBuilder builder = new DataListAdapterBuilder(new SessionListAdapter(context));

        // Both decorators are keyed by the type string derived from SESSION.
        builder
                .addClickableEntityListAdapter(getTypeAsString())
                .addShortListedAdapter(getTypeAsString());

        return newListAdapter(context, cursor, builder.build());
    }

    @Override
    protected DataTypeEnum getType() {
        return DataTypeEnum.SESSION;
    }
}
