/*
 * Registers the product list under the 'product' key and builds its adapter by wrapping a
 * ProductListAdapter in layers for featured styling, flagging, short-listing and click handling.
 * The last two layers are keyed by the product data type name. The built adapter is then decorated
 * with an alphabet section index on the name column before the base class finishes it.
 */
package com.syrivel.android.uicomponents.cells.ui.product;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.DataTypeEnum;
import com.syrivel.android.uicomponents.cells.adapter.AbstractListAdapterFactory;
import com.syrivel.android.uicomponents.cells.adapter.DataListAdapterBuilder;
import com.syrivel.android.uicomponents.cells.adapter.ListAdapterStyle;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactoryRegister;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

public class ProductListAdapterFactory extends AbstractListAdapterFactory {

	@Override
	public ListAdapterFactory register(ListAdapterFactoryRegister register) {
		register.register(this, "product", "");
		return this;
	}

	@Override
	protected ListAdapter newListAdapter(Context context, Cursor cursor) {
		final Resources res = context.getResources();

		// Normal rows use the plain cell background and the ton6 colour for the exhibitor name,
		// while featured rows use the featured background and ton8. The featured style is passed
		// first to addFeaturableAdapter.
		final ListAdapterStyle style = new ProductAdapterStyle(R.drawable.data_list_cell_background,
                res.getColor(R.color.ton6));

        final ListAdapterStyle featuredStyle = new ProductAdapterStyle(R.drawable.data_list_featured_cell_background,
                res.getColor(R.color.ton8));

		DataListAdapterBuilder builder = new DataListAdapterBuilder(new ProductListAdapter(context));

		builder.addFeaturableAdapter(featuredStyle, style).
                addFlaggedAdapter().
                addShortListedAdapter(getType().toString()).
                addClickableEntityListAdapter(getType().toString());

		return newListAdapter(context, cursor, newIndexedListDecorator(builder.build(), newSectionIndexer(cursor)));
	}

	private SectionIndexer newSectionIndexer(final Cursor cursor) {
		// Throws if the cursor has no name column, so product queries must select it.
		return SectionIndexerFactory.createAlphabetIndexer(cursor, cursor.getColumnIndexOrThrow("name"));
	}

	@Override
	protected DataTypeEnum getType() {
		return DataTypeEnum.PRODUCT;
	}

	/**
	 * Applied to row holders by the featurable layer. The cast means it only works on
	 * ProductListEntityHolder objects; any other object raises a ClassCastException.
	 */
	private static class ProductAdapterStyle implements ListAdapterStyle {
		private final int backgroundResource;
		private final int exhibitorNameColor;

		private ProductAdapterStyle(int backgroundResource, int exhibitorNameColor) {
			this.backgroundResource = backgroundResource;
			this.exhibitorNameColor = exhibitorNameColor;
		}

		@Override
		public void applyStyle(Object object) {
			ProductListEntityHolder holder = (ProductListEntityHolder) object;
			holder.frame.setBackgroundResource(this.backgroundResource);
			holder.exhibitor.setTextColor(this.exhibitorNameColor);
		}
	}
}
