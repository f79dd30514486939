/*
 * Loads the image records of an ad from the local SQLite database, looked up either by promo slot
 * and exhibitor or by purchased promo. Each query takes its SQL from a string resource through
 * SQLiteQueryFactory and binds its IDs as named parameters. It then applies a template that turns
 * every cursor row into an ImageResource through buildFromCursor. That method reads the file name,
 * lookup key, width, height and orientation of the row. A new empty list is given to applyTemplate
 * alongside each template.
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

public class MultiResolutionImageResourceDAO implements ImageResourceDAO {

    private Context context;

    public MultiResolutionImageResourceDAO(Context context) {
        this.context = context;
    }

    /**
     * Reads the row at the cursor's current position and looks up each column index by name, so
     * the query must select columns named filename, lookupkey, width, height and type.
     */
    private ImageResource buildFromCursor(Cursor cursor) {
        String imagePath = cursor.getString(cursor.getColumnIndex("filename"));
        String imageLookUpKey = cursor.getString(cursor.getColumnIndex("lookupkey"));
        int width = cursor.getInt(cursor.getColumnIndex("width"));
        int height = cursor.getInt(cursor.getColumnIndex("height"));
        String orientationValue = cursor.getString(cursor.getColumnIndex("type"));
        // The orientation is stored as text in the "type" column and becomes a DisplayOrientation
        // only here.
        DisplayOrientation orientation = DisplayOrientation.parse(orientationValue);
        return new ImageResource(imagePath, imageLookUpKey, orientation, width, height);
    }

    @Override
    public List<ImageResource> retrieveAdImages(String promoSlotID, String exhibitorID) {
        // The slot and exhibitor IDs fill the :promoSlotID and :exhibitorID placeholders of the
        // resource SQL, and those names must match the SQL text.
        return SQLiteQueryFactory
                .buildShowDataQuery(context, R.string.sql_req_get_imagefile_from_promo_slot)
                .addStringParam(":promoSlotID", promoSlotID)
                .addStringParam(":exhibitorID", exhibitorID)
                .applyTemplate(new SQLiteQuery.SqliteTemplate<List<ImageResource>>() {
                    @Override
                    public List<ImageResource> execute(Cursor cursor) throws Exception {
                        List<ImageResource> allResolutionsFiles = new ArrayList<ImageResource>();
                        // A do-while reads the current row before moving, so the cursor must
                        // already be on its first row when execute runs; calling moveToNext first
                        // would skip that row.
                        do {
                            ImageResource imageResource = buildFromCursor(cursor);
                            allResolutionsFiles.add(imageResource);
                        } while (cursor.moveToNext());
                        return allResolutionsFiles;
                    }
                }, new ArrayList<ImageResource>());
    }

    @Override
    public List<ImageResource> retrieveAdImages(String purchasedPromoID) {
        // Same flow as the slot lookup, with the single :purchasedPromoID placeholder.
        return SQLiteQueryFactory
                .buildShowDataQuery(context, R.string.sql_req_get_imagefile_from_purchased_promo)
                .addStringParam(":purchasedPromoID", purchasedPromoID)
                .applyTemplate(new SQLiteQuery.SqliteTemplate<List<ImageResource>>() {
                    @Override
                    public List<ImageResource> execute(Cursor cursor) throws Exception {
                        List<ImageResource> allResolutionsFiles = new ArrayList<ImageResource>();
                        // Same rule: the first row is read before the cursor moves, so the cursor
                        // must arrive already on a row.
                        do {
                            ImageResource imageResource = buildFromCursor(cursor);
                            allResolutionsFiles.add(imageResource);
                        } while (cursor.moveToNext());
                        return allResolutionsFiles;
                    }
                }, new ArrayList<ImageResource>());
    }
}
