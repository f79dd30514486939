/*
 * Loads the image records of an ad from SQLite, looked up either by promo slot and exhibitor or by
 * purchased promo, using the single-resolution SQL held in string resources. Each query binds its
 * IDs as named parameters and applies a template that turns every cursor row into an ImageResource
 * through buildImageFromCursor. Only the file name and lookup key come from the row. Width and
 * height are set to 0, and the orientation is whatever DisplayOrientation.parse returns for empty
 * text.
 */
package com.syrivel.android.imageprovider.singleresolution.infrastructure;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.imageprovider.R;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAO;
import com.syrivel.atouch.domain.resource.DisplayOrientation;
import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.ArrayList;
import java.util.List;

public class SingleResolutionImageResourceDAO implements ImageResourceDAO {

    private Context context;

    public SingleResolutionImageResourceDAO(Context context) {
        this.context = context;
    }

    /**
     * The fixed zero size means every image here looks the same to the width and height
     * strategies. For example, MinWidthDifferenceStrategy gives each one the same difference and
     * so keeps the first in the list.
     */
    private ImageResource buildImageFromCursor(Cursor cursor) {
        String filename = cursor.getString(cursor.getColumnIndex("filename"));
        String lookupkey = cursor.getString(cursor.getColumnIndex("lookupkey"));
        int width = 0;
        int height = 0;
        String orientationValue = "";
        DisplayOrientation orientation = DisplayOrientation.parse(orientationValue);
        return new ImageResource(filename, lookupkey, orientation, width, height);
    }

    @Override
    public List<ImageResource> retrieveAdImages(String promoSlotID, String exhibitorID) {
        // Binds :promoSlotID and :exhibitorID into the single-resolution slot SQL, and these names
        // must match that resource text.
        return SQLiteQueryFactory
                .buildShowDataQuery(context, R.string.sql_req_get_imagefile_from_promo_slot_single_resolution)
                .addStringParam(":promoSlotID", promoSlotID)
                .addStringParam(":exhibitorID", exhibitorID)
                .applyTemplate(new SQLiteQuery.SqliteTemplate<List<ImageResource>>() {
                    @Override
                    public List<ImageResource> execute(Cursor cursor) throws Exception {
                        List<ImageResource> allResolutionsFiles = new ArrayList<ImageResource>();
                        // The row is read before moveToNext, so the cursor must already be on its
                        // first row when execute runs.
                        do {
                            ImageResource resource = buildImageFromCursor(cursor);
                            allResolutionsFiles.add(resource);
                        } while (cursor.moveToNext());
                        return allResolutionsFiles;
                    }
                }, new ArrayList<ImageResource>());
    }

    @Override
    public List<ImageResource> retrieveAdImages(String purchasedPromoID) {
        // Same flow as the slot lookup, with one :purchasedPromoID placeholder and its own
        // resource SQL.
        return SQLiteQueryFactory
                .buildShowDataQuery(context, R.string.sql_req_get_imagefile_from_purchased_promo_single_resolution)
                .addStringParam(":purchasedPromoID", purchasedPromoID)
                .applyTemplate(new SQLiteQuery.SqliteTemplate<List<ImageResource>>() {
                    @Override
                    public List<ImageResource> execute(Cursor cursor) throws Exception {
                        List<ImageResource> allResolutionsFiles = new ArrayList<ImageResource>();
                        do {
                            // As above, the current row is read first, so a cursor not yet on a
                            // row cannot be handled.
                            ImageResource resource = buildImageFromCursor(cursor);
                            allResolutionsFiles.add(resource);
                        } while (cursor.moveToNext());
                        return allResolutionsFiles;
                    }
                }, new ArrayList<ImageResource>());
    }
}
