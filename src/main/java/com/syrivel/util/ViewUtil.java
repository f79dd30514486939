package com.syrivel.util;

import android.database.Cursor;
import android.view.View;

import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

public class ViewUtil {

    /**
     * Renvoies View.VISIBLE si le champ fieldName contient 1 ou View.GONE si il contient 0.
     * Le champ est cherché dans Cursor c.
     */
    public static int displayFlag(Cursor c, String fieldName){
        // Any true value gives VISIBLE; anything else gives GONE, never INVISIBLE.
        return SQLiteQueryUtils.getBoolean(c,fieldName) ? View.VISIBLE : View.GONE ;
    }
        
}
