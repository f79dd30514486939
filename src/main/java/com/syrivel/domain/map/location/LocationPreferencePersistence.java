/*
 * Static helpers that keep a user location in an IBundle as three string entries under fixed keys:
 * exhibitor foreign id, booth foreign id and booth geozone id. Each save and get method touches
 * one key, removeUserLocation drops all three, and isUserLocated looks at only the exhibitor key.
 * MapLocation uses these getters and savers to build itself from a bundle and to store itself back
 * into one.
 */
package com.syrivel.domain.map.location;

import com.syrivel.domain.map.utils.IBundle;

public class LocationPreferencePersistence {
    public static final String SAVED_KEY_USER_LOCATION_EXHIBITOR_FOREIGNID =
            "SAVED_KEY_USER_LOCATION_EXHIBITOR_FOREIGNID";
    public static final String SAVED_KEY_USER_LOCATION_BOOTH_FOREIGNID =
            "SAVED_KEY_USER_LOCATION_BOOTH_FOREIGNID";
    public static final String SAVED_KEY_USER_LOCATION_BOOTH_GEOZONE_ID =
            "SAVED_KEY_USER_LOCATION_BOOTH_GEOZONE_ID";

    /**
     * Presence of the exhibitor key alone counts as located; the booth keys are not checked, and
     * neither is the value stored under the exhibitor key.
     */
    public static boolean isUserLocated(IBundle savedInstanceState) {
        return savedInstanceState.containKey(LocationPreferencePersistence.SAVED_KEY_USER_LOCATION_EXHIBITOR_FOREIGNID);
    }

    /**
     * Clears all three keys together, so a later isUserLocated on the same bundle returns false.
     */
    public static void removeUserLocation(IBundle savedInstanceState){
        savedInstanceState.remove(SAVED_KEY_USER_LOCATION_EXHIBITOR_FOREIGNID);
        savedInstanceState.remove(SAVED_KEY_USER_LOCATION_BOOTH_FOREIGNID);
        savedInstanceState.remove(SAVED_KEY_USER_LOCATION_BOOTH_GEOZONE_ID);
    }

    public static String getUserLocationExhibitorForeignId(IBundle savedInstanceState){
        return savedInstanceState.getString(SAVED_KEY_USER_LOCATION_EXHIBITOR_FOREIGNID);
    }

    public static String getUserLocationBoothForeignId(IBundle savedInstanceState){
        return savedInstanceState.getString(SAVED_KEY_USER_LOCATION_BOOTH_FOREIGNID);
    }

    public static String getUserLocationBoothGeozoneId(IBundle savedInstanceState){
        return savedInstanceState.getString(SAVED_KEY_USER_LOCATION_BOOTH_GEOZONE_ID);
    }

    public static void saveUserLocationExhibitorForeignId(String locationExhibitorForeignId, IBundle savedInstanceState) {
        savedInstanceState.putString(SAVED_KEY_USER_LOCATION_EXHIBITOR_FOREIGNID, locationExhibitorForeignId);
    }

    public static void saveUserLocationBoothForeignId(String locationBoothForeignId, IBundle savedInstanceState) {
        savedInstanceState.putString(SAVED_KEY_USER_LOCATION_BOOTH_FOREIGNID, locationBoothForeignId);
    }

    public static void saveUserLocationBoothGeozoneId(String locationBoothGeozoneId, IBundle savedInstanceState){
        savedInstanceState.putString(SAVED_KEY_USER_LOCATION_BOOTH_GEOZONE_ID, locationBoothGeozoneId);
    }
}
