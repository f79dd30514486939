/*
 * Registers itself under the "product" type with the "suggestedProductLayout" key and builds the
 * adapter for suggested product lists. newBackedAdapter wraps a ProductListAdapter in a
 * DataListAdapterBuilder that adds featured and standard styling, flags, short-listing and click
 * handling. It then hands the built adapter, with the cursor, to an alphabetically indexed
 * adapter. ProductAdapterStyle holds a background drawable and an exhibitor text colour, and
 * applies both to a product row holder.
 */
package com.syrivel.suggestion.ui.datalist.product;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.widget.ListAdapter;

import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactoryRegister;
import com.syrivel.suggestion.R;
import com.syrivel.suggestion.ui.datalist.AbstractSuggestionListAdapterFactory;
import com.syrivel.suggestion.ui.datalist.DataListAdapterBuilder;
import com.syrivel.suggestion.ui.datalist.DataTypeEnum;
import com.syrivel.suggestion.ui.datalist.ListAdapterStyle;

public class SuggestedProductListAdapterFactory extends AbstractSuggestionListAdapterFactory {

    @Override
    public ListAdapterFactory register(ListAdapterFactoryRegister listAdapterFactoryRegister) {
        // Returns this so the caller can keep the registered factory in a chain.
        listAdapterFactoryRegister.register(this, "product", "suggestedProductLayout");
        return this;
    }

    @Override
    protected ListAdapter newBackedAdapter(Context context, Cursor cursor) {

        Resources resources = context.getResources();

        // Colours are resolved from resources each time an adapter is built. Standard rows get the
        // ton6 colour and the plain cell background; featured rows get ton8 and the featured
        // background.
        ListAdapterStyle standardStyle = new ProductAdapterStyle(
                R.drawable.data_list_cell_background, resources.getColor(R.color.ton6));
        ListAdapterStyle featuredStyle = new ProductAdapterStyle(
                R.drawable.data_list_featured_cell_background, resources.getColor(R.color.ton8));

        DataListAdapterBuilder builder = new DataListAdapterBuilder(
                new ProductListAdapter(context));

        // The same type string from getTypeAsString keys both short-listing and click handling, so
        // both decorators act on product entities.
        builder
                .addFeaturableAdapter(featuredStyle, standardStyle)
                .addFlaggedAdapter()
                .addShortListedAdapter(getTypeAsString())
                .addClickableEntityListAdapter(getTypeAsString());

        // Unlike the session factory, the result is alphabetically indexed rather than passed to
        // newListAdapter.
        return newAlphabeticallyIndexedAdapter(context, cursor, builder.build());
    }

    @Override
    protected DataTypeEnum getType() {
        return DataTypeEnum.PRODUCT;
    }

    /**
     * Immutable pair of a drawable resource id and a resolved colour value; one instance is shared
     * by every row that gets the same style.
     */
    private static class ProductAdapterStyle implements ListAdapterStyle {

        private final int backgroundResource;
        private final int exhibitorNameColor;

        private ProductAdapterStyle(int backgroundResource, int exhibitorNameColor) {

            this.backgroundResource = backgroundResource;
            this.exhibitorNameColor = exhibitorNameColor;
        }

        @Override
        public void applyStyle(Object o) {
            // Only a ProductSuggestionHolder is accepted; any other object throws
            // ClassCastException. This style must therefore be paired only with a
            // ProductListAdapter, whose newHolder fills frame and exhibitor.
            ProductListAdapter.ProductSuggestionHolder view = (ProductListAdapter.ProductSuggestionHolder) o;
            view.frame.setBackgroundResource(backgroundResource);
            view.exhibitor.setTextColor(exhibitorNameColor);
        }
    }

}
