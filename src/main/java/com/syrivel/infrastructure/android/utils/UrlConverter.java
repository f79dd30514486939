/*
 * Turns custom-scheme URIs into ActivTouchItem actions and runs them. A string is parsed into a
 * Uri, its scheme is compared case-insensitively with the app's scheme_name string resource, and
 * its authority is upper-cased and looked up in URL_REFERENCES. A found item is invoked with the
 * path stripped of slashes and with the query string. The openByUrlIfInitialized overloads wrap
 * this so that any Throwable is logged as a warning and reported as false.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Context;
import android.net.Uri;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UrlConverter {

    public static final String OPEN_PAGE = "OPENPAGE";
    public static final String GO_TO_HOME = "GOTOHOME";

    public static final String MAP_SET_START = "MAPSETSTART";
    public static final String MAP_SET_PATH = "MAPSETPATH";
    public static final String MAP_SET_END = "MAPSETEND";

    public static final String VIEW_BOOTH = "VIEWBOOTH";

    public static final String ADD_AGENDA_EXHIBITOR = "ADDAGENDAEXHIBITOR";
    public static final String ADD_AGENDA_SESSION = "ADDAGENDASESSION";
    public static final String ADD_AGENDA_APPOINTMENT = "ADDAGENDAAPPOINTMENT";
    public static final String VIEWAGENDA = "VIEWAGENDA";
    public static final String VIEWAGENDAAPPOINTMENT = "VIEWAGENDAAPPOINTMENT";
    public static final String ADD_TO_SHORT_LIST = "ADDTOSHORTLIST";
    public static final String REQUEST_APPOINTMENT = "REQUESTAPPOINTMENT";

    public static final String SEARCH_GLOBALLY = "SEARCHGLOBALLY";

    public static final String OPEN_WEB = "OPENWEB";
    public static final String OPEN_MAIL = "OPENMAIL";
    public static final String OPEN_PHONE = "OPENPHONE";
    public static final String OPEN_NOTE = "OPENNOTE";
    public static final String SCAN_Q_RCODE = "SCANQRCODE";
    public static final String ADD_EXHIBITOR_CALL_BACK_REQUEST = "ADDEXHIBITORCALLBACKREQUEST";
    public static final String ADD_USER_NOTE = "ADDUSERNOTE";
    public static final String DO_LOGOUT = "DOLOGOUT";
    public static final String DO_LOGIN = "DOLOGIN";

    /**
     * Read-only after class initialization; keys must be upper-case, since both lookups upper-case
     * their input first.
     */
    private final static Map<String,ActivTouchItem> URL_REFERENCES;

    static{
        Map<String, ActivTouchItem> references = new HashMap<String,ActivTouchItem>();
        URL_REFERENCES = Collections.unmodifiableMap(references);
    }

    public static boolean convertAndInvokeUrl(Context context,String stringUri){
        if(stringUri != null){
            Uri uri = Uri.parse(stringUri);
            return convertAndInvokeUrl(context, uri);
        }
        return false;
    }

    private static ActivTouchItem convertIntoActivTouch(Context context, Uri uri){
        String scheme = uri.getScheme();
        // A null or different scheme, a relative URI, or an authority not in the map all give
        // null.
        if(scheme != null && scheme.equalsIgnoreCase(context.getString(R.string.scheme_name))){
            if(uri.isAbsolute()){

                String authority = uri.getAuthority();
                // For example, an authority of openPage is looked up as OPENPAGE.
                String host = authority != null ? authority.toUpperCase() : null;
                if(host != null && URL_REFERENCES.containsKey(host)){
                    return URL_REFERENCES.get(host);
                }
            }
        }
        return null;
    }


    public static ActivTouchItem getActivTouchItemFor(String uri){
        // Looks up the whole string, upper-cased, without any scheme check; a null argument throws
        // NullPointerException.
        return URL_REFERENCES.get(uri.toUpperCase());
    }

    public static boolean convertAndInvokeUrl(Context context, Uri uri) {

        ActivTouchItem scheme = convertIntoActivTouch(context, uri);
        if(scheme == null){
            return false;
        }else{
            String parameter = uri.getPath();

            if(parameter != null){
                // Removes every slash, not only the leading one: path /12 gives 12 and /a/b gives
                // ab.
                parameter =parameter.replace("/", "");
            }

            // The whole query, e.g. id=3&x=4, is passed on as one string for the item to parse.
            String composedParams = uri.getQuery();
            scheme.createAndInvoke(context, parameter, composedParams);
            return true;
        }
    }

    public static boolean openByUrlIfInitialized(Context context, String urlReceive) {
        boolean success = false;
        try{
            success = convertAndInvokeUrl(context, urlReceive);
        } catch (Throwable thr){
            Logger.getLogger().w(UrlConverter.class, "Unable to open received uri " + urlReceive, thr);
            success = false;
        }
        return success;
    }

    public static boolean openByUrlIfInitialized(Context context, Uri urlReceive) {
        // A null Uri returns false without logging.
        return urlReceive == null ? false : openByUrlIfInitialized(context, urlReceive.toString());
    }
}
