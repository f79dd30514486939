/*
 * Holds shared keys for Intent extras and action strings. It also builds the splash-screen intent
 * and the intents that open CloseMessageActivity to show why the app is closing. Action strings
 * carry the com.syrivel.android.intent. prefix, while extra keys are plain names. The close
 * intents carry string resource IDs as int extras rather than the message text, so the receiving
 * activity has to resolve them.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity;
import com.syrivel.infrastructure.android.activity.CloseMessageActivity;

public class IntentFactory {

    public static final String MAP_INTENT = "activ_touch_add_map_type";

    public static final String ACTION = "com.syrivel.android.intent.PERFORM_ACTION";
	public static final String ACTION_NAME_KEY = "ACTION_KEY";
	public static final String ACTION_PARAMETER_NAME_KEY = "ACTION_PARAMETER_KEY";
    /**
     * Unlike the action strings here, this value uses the com.syrivel.intent. prefix, without
     * android.
     */
    public static final String SUB_ACTIVITY_CLASS_VALUE = "com.syrivel.intent.SUB_ACTIVITY_CLASS_VALUE";
    public static final String TARGET_PARAMETER_NAME = "targetParameterName";
    public static final String TARGET_PARAMETER_VALUE = "targetParameterValue";
    public static final String TOAST_ENTRY_MESSAGE = "com.syrivel.android.toast_page_activity";

    /**
     * Extras used for appointment and note info requests and callbacks.
     */
    public static final String MAP_VIEW_BOOTH_ID = "activ_touch_view_booth_id";
    /**
     * Extra keys share the activ_touch_ prefix. The action strings below reuse the same style of
     * name after com.syrivel.android.intent., for example ACTIV_ADD_NOTE_ACTION ends in
     * activ_touch_add_note.
     */
    public static final String AGENDA_APPOINMENT_DATE = "activ_touch_request_info_date";
    public static final String AGENDA_APPOINTMENT_TYPE = "activ_touch_appointment_type";
    public static final String AGENDA_GO_HOME = "activ_touch_request_go_home";
    public static final String CALLBACK_INFO_CONTENT = "activ_touch_callback_info_content";
    public static final String CALLBACK_GO_HOME = "activ_touch_callback_go_home";
    public static final String CALLBACK_INFO_DATE = "activ_touch_callback_info_date";
    public static final String NOTE_DATE = "activ_touch_note_date";
    public static final String PARAM_NOTIFICATION_ACTION = "notification_action_url";
    public static final String NOTE_CONTENT = "activ_touch_note_content";
    public static final String NOTE_ENTITY_ID = "activ_touch_note_entity_id";
    public static final String NOTE_ENTITY_TYPE = "activ_touch_note_entity_type";

    public static final String ACTIV_OPEN_NOTE_ACTION = "com.syrivel.android.intent.activ_touch_open_note";
    public static final String ACTIV_LOGIN_ACTION = "com.syrivel.android.intent.activ_touch_login";
    public static final String ACTIV_LOGOUT_ACTION = "com.syrivel.android.intent.activ_touch_logout";
    public static final String ACTIV_ADD_SHORTLIST_ACTION = "com.syrivel.android.intent.activ_touch_add_short_list";
    public static final String ACTIV_ADD_NOTE_ACTION = "com.syrivel.android.intent.activ_touch_add_note";
    public static final String ACTIV_ADD_AGENDA_APPOINTMENT_ACTION = "com.syrivel.android.intent.activ_touch_add_agenda_appointment";

    /**
     * These constants are key names only, not the user's credentials or shortlist data.
     */
    public static final String ACTIV_LOGIN_USER = "activ_touch_user";
    public static final String ACTIV_LOGIN_PWD = "activ_touch_password";
    public static final String SHORTLIST_ENTITY_TYPE = "activ_touch_shortlist_entity_type";
    public static final String SHORTLIST_INFO = "activ_touch_shortlist_info";
    public static final String SHORTLIST_ENTITY_ID = "activ_touch_shortlist_entity_id";
    public static final String SHORTLIST_ADDED_BY = "activ_touch_shortlist_added_by";

    public static final String ACTIV_MAP_SET_PATH_ACTION = "com.syrivel.android.intent.activ_touch_set_path";
    public static final String ACTIV_MAP_SET_DESTINATION_ACTION = "com.syrivel.android.intent.activ_touch_set_destination";
    public static final String ACTIV_MAP_SET_START_ACTION = "com.syrivel.android.intent.activ_touch_map_set_start";

    public static final String MAP_BOOTH_START = "activ_touch_add_map_booth_start_id";
    public static final String MAP_BOOTH_DESTINATION = "activ_touch_add_map_booth_destination_id";

    public static final String ACTIV_VIEW_BOOTH_ACTION = "com.syrivel.android.intent.activ_touch_view_booth";

    /**
     * Opens ApplicationLoaderActivity with the notification action under
     * PARAM_NOTIFICATION_ACTION. A null actionNotification is stored as a null extra.
     */
    public static Intent buildSplashAsHome(Context context, String actionNotification) {
        Intent intentSplash = new Intent(context, ApplicationLoaderActivity.class);
        intentSplash.putExtra(PARAM_NOTIFICATION_ACTION, actionNotification);

        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP removes the activities
        // above an existing ApplicationLoaderActivity in the task, so the loader comes back to the
        // front.
        intentSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intentSplash;
    }

    public static Intent buildCloseExpiredApplicationIntent(Context context) {

        Intent closeAndroidApplicationIntent = new Intent(context, CloseMessageActivity.class);
        // Both extras are resource IDs put as ints: the closing message and an expiration delay
        // message. They use literal keys that CloseMessageActivity must read with the same
        // spelling, including close_time_ellapsed.
        closeAndroidApplicationIntent.putExtra("close_error_message", R.string.app_closed_for_expiration);
        closeAndroidApplicationIntent.putExtra("close_time_ellapsed", R.string.popup_error_expiration_message_delay);

        return closeAndroidApplicationIntent;
    }

    public static Intent buildCloseMemoryExceededApplicationIntent(Context context) {
        // Same as buildCloseApplicationMessage with the memory-overload message; no delay extra is
        // added.
        return buildCloseApplicationMessage(context, R.string.app_closed_for_memory_overload);
    }

    /**
     * Generic form for any closing reason. Only the close_error_message extra is set, holding
     * messageResId as an int.
     */
    public static Intent buildCloseApplicationMessage(Context context, int messageResId) {

        Intent closeAndroidApplicationIntent = new Intent(context, CloseMessageActivity.class);
        closeAndroidApplicationIntent.putExtra("close_error_message", messageResId);

        return closeAndroidApplicationIntent;
    }
}
