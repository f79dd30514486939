/*
 * Shows one suggested product per list row using the list_suggested_product layout. newHolder
 * looks up the frame, name and exhibitor views once for each row view. bindHolder then copies the
 * cursor's "name" and "exhibitor" columns into them. The frame is not written here; it sits in the
 * holder so that a style applied by the factory can change the row background.
 */
package com.syrivel.suggestion.ui.datalist.product;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.suggestion.R;
import com.syrivel.suggestion.ui.datalist.AbstractEntityListAdapter;
import com.syrivel.suggestion.ui.datalist.AbstractSuggestionHolder;

/**
 * Classe tenant des callbacks sur les evenements déclenchés par la liste.
 *
 */
class ProductListAdapter extends AbstractEntityListAdapter<ProductListAdapter.ProductSuggestionHolder> {

    ProductListAdapter(Context context) {
        super(context, R.layout.list_suggested_product);
    }

    @Override
    protected Object newHolder(View rowView, Cursor cursor) {

        ProductSuggestionHolder productSuggestionHolder = new ProductSuggestionHolder();

        // The cast requires the datalist_item_frame view in this layout to be a LinearLayout; any
        // other view type throws ClassCastException when the row is created.
        productSuggestionHolder.frame = (LinearLayout) rowView.findViewById(R.id.datalist_item_frame);
        productSuggestionHolder.name = (TextView) rowView.findViewById(R.id.db_name);
        productSuggestionHolder.exhibitor = (TextView) rowView.findViewById(R.id.db_exhibitor);

        return productSuggestionHolder;
    }

    @Override
    protected void bindHolder(Context context, ProductSuggestionHolder viewHolder, Cursor cursor) {
        // Columns are looked up by name, so the cursor's query must expose columns called exactly
        // "name" and "exhibitor".
        viewHolder.name.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));
        viewHolder.exhibitor.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "exhibitor"));
    }

    class ProductSuggestionHolder extends AbstractSuggestionHolder {
        public LinearLayout frame;
        public TextView name;
        public TextView exhibitor;
    }

}
