/*
 * Presents a database cursor as an Iterator of ImageResource. next copies the columns found in the
 * current row into a single ImageResource created with the iterator and returns that same object
 * every time. Each call therefore overwrites what earlier calls returned, and a caller that keeps
 * several results must copy them. Columns missing from the cursor are skipped, so those fields
 * keep whatever an earlier row set.
 */
package com.syrivel.android.imageprovider.singleresolution.infrastructure;

import android.database.Cursor;

import com.syrivel.android.imageprovider.singleresolution.domain.ImageResource;
import com.syrivel.atouch.domain.resource.DisplayOrientation;

import java.util.Iterator;

public class PromoImageIterator implements Iterator<ImageResource>{

    private final Cursor cursor;
    private ImageResource imageResource = new ImageResource();

    public PromoImageIterator(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public boolean hasNext() {
        // hasNext advances the cursor, so calling it twice skips a row and next must follow each
        // hasNext exactly once. The cursor is closed once its rows are used up.
        boolean hasNext = cursor.moveToNext();
        if (!hasNext) {
            cursor.close();
        }
        return hasNext;
    }

    @Override
    public ImageResource next() {
        // next does not move the cursor. It reads the row that the preceding hasNext moved onto.
        castToImageResource();
       return imageResource;
    }

    @Override
    public void remove() {

    }

    /**
     * getColumnIndex returns -1 for a column that the query did not select, so each field is set
     * only when its column exists.
     */
    private void castToImageResource(){
        if(cursor.getColumnIndex("filename") != -1){
            imageResource.setImagePath(
                    cursor.getString(cursor.getColumnIndex("filename")));
        }

        if(cursor.getColumnIndex("lookupkey") != -1){
            imageResource.setImageLookUpKey(
                    cursor.getString(cursor.getColumnIndex("lookupkey")));
        }

        if(cursor.getColumnIndex("width") != -1){
            imageResource.setWidth(
                    cursor.getInt(cursor.getColumnIndex("width")));
        }

        if(cursor.getColumnIndex("height") != -1){
            imageResource.setHeight(
                    cursor.getInt(cursor.getColumnIndex("height")));
        }

        if(cursor.getColumnIndex("type") != -1){
            String orientationValue = cursor.getString(cursor.getColumnIndex("type"));
            // The "type" text becomes a DisplayOrientation, the same conversion the DAOs use.
            DisplayOrientation orientation = DisplayOrientation.parse(orientationValue);
            imageResource.setOrientation(orientation);
        }
    }
}
