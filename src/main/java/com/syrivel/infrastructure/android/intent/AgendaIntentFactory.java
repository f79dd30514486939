/*
 * Builds the agenda Intents. Requests to add a session, exhibitor or other appointment, and to
 * view or edit an appointment, are all addressed to AndroidNavigationBroadcastReceiver and told
 * apart by their action string. The GoTo intents address ViewAppointmentActivity or
 * EditAppointmentActivity directly. Every add request passes through buildAddEventIntent, which
 * sets the ADD_TO_AGENDA action, the new-task flag and the EVENT_ID and EVENT_TYPE extras; the
 * public overloads then add dates or a session filter. buildViewAppointmentIntent records the
 * caller's class name under ORIGIN, and buildGoToViewAppointmentIntent takes an origin string as a
 * parameter.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.activity.agenda.EditAppointmentActivity;
import com.syrivel.infrastructure.android.activity.agenda.ViewAppointmentActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Intent factory for agenda related android intents
 */
public class AgendaIntentFactory {
    /** Agenda modal page intents **/
    public static final String EDIT_APPOINTMENT = "com.syrivel.android.intent.EDIT_APPOINTMENT";

    /** Used to keep track of which Activity initiated the request **/
    public static final String ORIGIN = "ORIGIN";

    /**
     * Name of the extra holding the SQL formatted date used to filter sessions.
     */
    public static final String SESSION_DATE_FILTER_KEY = "dateFilter";

    public static final String ADD_TO_AGENDA = "com.syrivel.android.intent.ADD_TO_AGENDA";
    public static final String VIEW_APPOINTMENT = "com.syrivel.android.intent.VIEW_APPOINTMENT";
    public static final String VIEW_AGENDA = "com.syrivel.android.intent.VIEW_AGENDA";

    public static final String EVENT_END = "EVENT_END";
    public static final String EVENT_START = "EVENT_START";
    public static final String EVENT_TITLE = "EVENT_TITLE";
    public static final String EVENT_TYPE = "EVENT_TYPE";
    public static final String EVENT_ID = "EVENT_ID";
    /**
     * Passed as EVENT_ID by the add requests that carry no entity identifier.
     */
    public static final String NO_PARAM = "";
    /**
     * A single shared formatter from SimpleDateFormatCache, used for the EVENT_START and EVENT_END
     * extras, so both dates travel as strings rather than Date objects.
     */
    public static final SimpleDateFormat DATE_AND_HOURS_FORMAT = SimpleDateFormatCache.getSQLDateFormat();
    public static final String EVENT_ACTION = "EVENT_ACTION";

    public static Intent buildAddSessionToAgendaIntent(Context context, String sessionID){
        return buildAddEventIntent(context, sessionID, Appointment.AgendaAppointmentType.SESSION);
    }

    /**
     * Adds a session without an ID. The date goes in SESSION_DATE_FILTER_KEY, formatted by
     * SQLiteQueryUtils.formatSQLDate rather than by DATE_AND_HOURS_FORMAT.
     */
    public static Intent buildAddSessionToAgendaIntent(Context context, Date sessionDate) {
        Intent intent = buildAddEventIntent(context,NO_PARAM, Appointment.AgendaAppointmentType.SESSION);
        intent.putExtra(SESSION_DATE_FILTER_KEY, SQLiteQueryUtils.formatSQLDate(sessionDate));
        return intent;

    }

    /**
     * Start and end are formatted as given, with no check that start precedes end. A null date
     * would make format throw.
     */
    public static Intent buildAddExhibitorToAgendaIntent(Context context, String exhibitorID, Date start, Date end){
        Intent intent = buildAddEventIntent(context, exhibitorID, Appointment.AgendaAppointmentType.EXHIBITOR);
        intent.putExtra(EVENT_START,DATE_AND_HOURS_FORMAT.format(start));
        intent.putExtra(EVENT_END, DATE_AND_HOURS_FORMAT.format(end));
        return intent;
    }

    /**
     * Uses the same date extras as the exhibitor variant, but with an empty event ID and the OTHER
     * type.
     */
    public static Intent buildAddOtherToAgendaIntent(Context context, Date start, Date end) {
        Intent intent = buildAddEventIntent(context,NO_PARAM, Appointment.AgendaAppointmentType.OTHER);
        intent.putExtra(EVENT_START,DATE_AND_HOURS_FORMAT.format(start));
        intent.putExtra(EVENT_END, DATE_AND_HOURS_FORMAT.format(end));

        return intent;
    }

    public static Intent buildAddOtherToAgendaIntent(Context context) {
        return buildAddEventIntent(context,NO_PARAM, Appointment.AgendaAppointmentType.OTHER);
    }

    public static Intent buildAddExhibitorToAgendaIntent(Context context, String exhibitorId) {
        return buildAddEventIntent(context, exhibitorId, Appointment.AgendaAppointmentType.EXHIBITOR);
    }

    /**
     * Build an intent to add an event to agenda, filling needed parameters and flags.
     *
     * @param eventID : String identifier for event (empty if there is none)
     * @param eventType : type of event
     */
    private static Intent buildAddEventIntent(Context context,String eventID, Appointment.AgendaAppointmentType eventType) {
        Intent intent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
        intent.setAction(ADD_TO_AGENDA);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EVENT_ID, eventID);
        // The type travels as the enum's toString text, so whoever reads it back must parse that
        // same text.
        intent.putExtra(EVENT_TYPE, eventType.toString());
        return intent;
    }

    public static Intent buildViewAppointmentIntent(Context context, String appointmentID){
        Intent intent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
        intent.setAction(VIEW_APPOINTMENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EVENT_ID, appointmentID);
        // Stores the fully qualified class name of the passed Context, for example an Activity
        // subclass, as the origin of the request.
        intent.putExtra(ORIGIN, context.getClass().getName());
        return intent;
    }

    /**
     * Unlike the view request, no ORIGIN extra is added.
     */
    public static Intent buildEditAppointmentIntent(Context context, String appointmentID){
        Intent intent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
        intent.setAction(EDIT_APPOINTMENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EVENT_ID, appointmentID);
        return intent;
    }

    //GO intents
    public static Intent buildGoToViewAppointmentIntent(Context context, String appointmentID, String origin){
        // Targets the activity class directly instead of the receiver. The origin string is passed
        // through unchanged.
        Intent intent = new Intent(context, ViewAppointmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EVENT_ID, appointmentID);
        intent.putExtra(ORIGIN, origin);
        return intent;
    }

    public static Intent buildGoToEditAppointmentIntent(Context context, String appointmentID){
        Intent intent = new Intent(context, EditAppointmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EVENT_ID, appointmentID);
        return intent;
    }

    public static Intent buildGoToAgendaIntent(Context context) {
        // Delegates to the generic page navigation, with the page ID read from the agenda_page_id
        // string resource.
        return NavigationIntentFactory.buildGoToPageIntent(context, context.getString(R.string.agenda_page_id));
    }

}
