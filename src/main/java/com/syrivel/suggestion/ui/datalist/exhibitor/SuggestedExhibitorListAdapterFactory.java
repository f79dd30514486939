/*
 * Registers itself for the exhibitor type and suggestedExhibitorLayout, and builds the exhibitor
 * suggestion list adapter. newBackedAdapter starts from ExhibitorListAdapter and uses the builder
 * to stack featured styling, flags, shortlisting and click handling on it. It then wraps the
 * result in an alphabetically indexed adapter over the cursor.
 */
package com.syrivel.suggestion.ui.datalist.exhibitor;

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

public class SuggestedExhibitorListAdapterFactory extends AbstractSuggestionListAdapterFactory {

    @Override
    public ListAdapterFactory register (ListAdapterFactoryRegister register) {
        register.register(this, "exhibitor", "suggestedExhibitorLayout");
        return this;
    }

    @Override
    protected ListAdapter newBackedAdapter(Context context, Cursor cursor) {
        Resources res = context.getResources();
        // Standard rows get the plain cell background and the ton6 hall color; featured rows get
        // the featured background and ton8.
        ListAdapterStyle standardStyle = new ExhibitorAdapterStyle(R.drawable.data_list_cell_background, res.getColor(R.color.ton6));
        ListAdapterStyle featuredStyle = new ExhibitorAdapterStyle(R.drawable.data_list_featured_cell_background, res.getColor(R.color.ton8));
        DataListAdapterBuilder builder = new DataListAdapterBuilder(new ExhibitorListAdapter(context));
        // The featured style is passed first and the standard style second, and the shortlist and
        // clickable layers both receive the entity type string from getTypeAsString.
        builder
            .addFeaturableAdapter(featuredStyle, standardStyle)
            .addFlaggedAdapter()
            .addShortListedAdapter(getTypeAsString())
            .addClickableEntityListAdapter(getTypeAsString());
        return newAlphabeticallyIndexedAdapter(context, cursor, builder.build());
    }

    @Override
    protected DataTypeEnum getType() {
        return DataTypeEnum.EXHIBITOR;
    }

    /**
     * Holds one background and one hall text color; applyStyle casts its argument, so it only
     * accepts ExhibitorSuggestionHolder objects.
     */
    private static class ExhibitorAdapterStyle implements ListAdapterStyle {

        private final int backgroundResource;
        private final int exhibitorHallColor;

        private ExhibitorAdapterStyle(int backgroundResource, int exhibitorHallColor) {
            this.backgroundResource = backgroundResource;
            this.exhibitorHallColor = exhibitorHallColor;
        }

        @Override
        public void applyStyle(Object rawHolder) {
            ExhibitorListAdapter.ExhibitorSuggestionHolder holder = (ExhibitorListAdapter.ExhibitorSuggestionHolder) rawHolder;
            holder.frame.setBackgroundResource(backgroundResource);
            holder.exhibitHall.setTextColor(exhibitorHallColor);
        }

    }

}
