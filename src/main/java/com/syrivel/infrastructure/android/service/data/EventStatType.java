/*
 * Defines a fixed set of event kinds, each paired with a string identifier that getType returns;
 * the enum holds no other state or behavior.
 */
package com.syrivel.infrastructure.android.service.data;

public enum EventStatType {

    ADD_APPOINTMENT("addAppointment"),
    ADD_NOTE("addNote"),
    ADD_TO_SHORTLIST("addToShortlist"),
    CLICK_BANNER("clickBanner"),
    DO_QR_SCAN("doQRScan"),
    DO_SEARCH("doSearch"),
    FIRST_STARTUP("firstStartup"),
    GET_ROUTE("getRoute"),
    OPEN_PAGE("openPage"),
    OPEN_WEB("openWeb"),
    PUSH_NOTIFICATION_CLICKED("pushNotificationClicked"),
    PUSH_NOTIFICATION_DISPLAYED("pushNotificationDisplayed"),
    REGISTRATION_ATTEMPT("registrationAttempt"),
    REGISTRATION_FAILURE("registrationFailure"),
    REGISTRATION_SUCCESS("registrationSuccess"),
    REMOVE_APPOINTMENT("removeAppointment"),
    REMOVE_FROM_SHORT_LIST("removeFromShortlist"),
    REMOVE_NOTE("removeNote"),
    REQUEST_APPOINTMENT("requestAppointment"),
    REQUEST_CALLBACK("requestCallback"),
    SHARE_CONTENT("shareContent"),
    SET_LOCALE("setLocale"),
    SET_LOCATION("setLocation"),
    SYNC_DATA_CHECK("syncDataCheck"),
    SYNC_DATA_ATTEMPT("syncDataAttempt"),
    SYNC_DATA_FAILURE("syncDataFailure"),
    SYNC_DATA_SUCCESS("syncDataSuccess"),
    SYNC_USER_DATA_ATTEMPT("syncUserDataAttempt"),
    SYNC_USER_DATA_FAILURE("syncUserDataFailure"),
    SYNC_USER_DATA_SUCCESS("syncUserDataSuccess"),
    VIEW_BANNER("viewBanner"),
    VIEW_BOOTH("viewBooth"),
    /**
     * The string is not always derived from the constant's name: CREATE_SMART_ROUTE yields
     * getSmartRoute and GEOLOCATION_ACTIVE yields geolocationActivated, so code that needs the
     * string must call getType rather than name().
     */
    CREATE_SMART_ROUTE("getSmartRoute"),
    VIEW_EXHIBITOR_FROM_MAP("viewExhibitorFromMap"),
    GEOLOCATION_ACTIVE("geolocationActivated"),
    GEOLOCATION_UNACTIVE("geolocationDeactivated"),
    CLICK_FPA("clickFPA"),
    VIEW_FPA("viewFPA"),
    ROUTE_TO("routeTo");

    /**
     * Set once by the constructor, so each constant keeps the identifier from its declaration.
     */
    private String type;

    private EventStatType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
