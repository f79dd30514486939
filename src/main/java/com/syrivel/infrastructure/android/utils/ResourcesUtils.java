/*
 * Builds a map from two parallel resource arrays: the resource ID at index i of the first becomes
 * the key for the string at index i of the second, and only the shorter length is paired.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.HashMap;
import java.util.Map;

public class ResourcesUtils {

    public static Map<Integer, String> getIntMap(Context context, int mapKeysResourceID, int mapValueResourceID){
        TypedArray ar = context.getResources().obtainTypedArray(mapKeysResourceID);
        int len = ar.length();
        int [] keys = new int[len];
        for (int i = 0; i < len; i++) {
            // An item that is not a resource reference gives key 0, and a repeated key keeps the
            // last string.
            keys[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        String[] values = context.getResources().getStringArray(mapValueResourceID);

        Map<Integer, String> dict = new HashMap<Integer, String>();
        for (int i=0; i<keys.length && i<values.length; i++) {
            dict.put(keys[i], values[i]);
        }
        return dict;
    }
}
