/*
 * Creates and registers the list adapter for exhibitors. Each newListAdapter call builds two
 * ExhibitorAdapterStyle instances: featured, with its own background drawable and hall color, and
 * standard. They go into a featurable layer over ExhibitorListAdapter. Flagged, short-listed and
 * click layers are stacked on top, the last two keyed by the EXHIBITOR type string. The result is
 * then placed inside an alphabetical indexed decorator built on the name column.
 */
package com.syrivel.android.uicomponents.cells.ui.exhibitor;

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

public class ExhibitorListAdapterFactory extends AbstractListAdapterFactory {

	/**
	 * Registers under the key "exhibitor" and returns this factory.
	 */
	@Override
	public ListAdapterFactory register(ListAdapterFactoryRegister register) {
        register.register(this, "exhibitor", "");
		return this;
	}

    @Override
    protected ListAdapter newListAdapter(Context context, Cursor cursor) {
        // Colors are resolved from the context's resources on every adapter creation, so each new
        // adapter picks up the current theme values.
        Resources res = context.getResources();
        ListAdapterStyle standardStyle = new ExhibitorAdapterStyle(R.drawable.data_list_cell_background, res.getColor(R.color.ton6));
        ListAdapterStyle featuredStyle = new ExhibitorAdapterStyle(R.drawable.data_list_featured_cell_background, res.getColor(R.color.ton8));
        DataListAdapterBuilder builder = new DataListAdapterBuilder(new ExhibitorListAdapter(context));
        // Each chained call returns the builder, so the layers are added in this order on the same
        // builder before build.
        builder.addFeaturableAdapter(featuredStyle, standardStyle)
                    .addFlaggedAdapter()
                    .addShortListedAdapter(getType().toString())
                    .addClickableEntityListAdapter(getType().toString());
        return newListAdapter(context, cursor, newIndexedListDecorator(builder.build(), newSectionIndexer(cursor)));
    }

    private SectionIndexer newSectionIndexer(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no name
        // column, instead of passing -1 on.
        return SectionIndexerFactory.createAlphabetIndexer(cursor, cursor.getColumnIndexOrThrow("name"));
    }

    @Override
    protected DataTypeEnum getType() {
        return DataTypeEnum.EXHIBITOR;
    }

    /**
     * Immutable pair of a background drawable id and a resolved color int, applied to an exhibitor
     * row holder.
     */
    private static class ExhibitorAdapterStyle implements ListAdapterStyle {

        private final int backgroundResource;
        private final int exhibitorHallColor;

        private ExhibitorAdapterStyle(int backgroundResource, int exhibitorHallColor) {
            this.backgroundResource = backgroundResource;
            this.exhibitorHallColor = exhibitorHallColor;
        }

        /**
         * The argument must be an ExhibitorEntityHolder with frame and exhibitHall set; anything
         * else fails with ClassCastException or NullPointerException.
         */
        @Override
        public void applyStyle(Object rawHolder) {
            ExhibitorEntityHolder holder = (ExhibitorEntityHolder) rawHolder;
            holder.frame.setBackgroundResource(backgroundResource);
            holder.exhibitHall.setTextColor(exhibitorHallColor);
        }
    }
}
