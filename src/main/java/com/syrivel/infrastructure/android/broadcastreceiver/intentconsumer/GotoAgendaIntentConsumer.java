/*
 * Turns agenda-related broadcast actions into navigation: adding an event to the agenda, viewing
 * or editing an appointment, or opening the agenda. canConsumeAction accepts exactly the four
 * actions that doConsume branches on, so each accepted action has its own branch. For an add
 * request, buildAddEventIntent reads the event id and type from the broadcast, asks
 * resolveActivityClassToStart which add screen fits the type, and forwards a fixed set of extras
 * to it. Viewing, editing and opening the agenda leave intent building to AgendaIntentFactory.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.activity.agenda.AddExhibitorToAgendaActivity;
import com.syrivel.infrastructure.android.activity.agenda.AddOtherToAgendaActivity;
import com.syrivel.infrastructure.android.activity.agenda.AddSessionToAgendaActivity;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.utils.AgendaIntentUtils;

public class GotoAgendaIntentConsumer extends AbstractIntentConsumer {


    @Override
    protected boolean canConsumeAction(String action, Intent intent) {
        // Keep this list in step with the branches of doConsume, which does nothing for an action
        // it does not test.
        return "com.syrivel.android.intent.ADD_TO_AGENDA".equals(action)
        || "com.syrivel.android.intent.VIEW_APPOINTMENT".equals(action)
        || "com.syrivel.android.intent.EDIT_APPOINTMENT".equals(action)
        || "com.syrivel.android.intent.VIEW_AGENDA".equals(action);

    }

    @Override
    protected void doConsume(Context currentContext, Intent broadcastedIntent) {
        final String action = broadcastedIntent.getAction();
        if ("com.syrivel.android.intent.ADD_TO_AGENDA".equals(action)) {
            //Intent for start add event to agenda
            Intent intentToStart = buildAddEventIntent(currentContext, broadcastedIntent);
            currentContext.startActivity(intentToStart);
        } else if ("com.syrivel.android.intent.VIEW_APPOINTMENT".equals(action)) {
            //Intent to start view appointment
            Intent intentToStart = AgendaIntentFactory.buildGoToViewAppointmentIntent(currentContext, AgendaIntentUtils.extractEventID(broadcastedIntent), broadcastedIntent.getStringExtra("ORIGIN"));
            currentContext.startActivity(intentToStart);
        } else if ("com.syrivel.android.intent.EDIT_APPOINTMENT".equals(action)) {
            Intent intentToStart = AgendaIntentFactory.buildGoToEditAppointmentIntent(currentContext, AgendaIntentUtils.extractEventID(broadcastedIntent));
            currentContext.startActivity(intentToStart);
        } else if ("com.syrivel.android.intent.VIEW_AGENDA".equals(action)) {
            Intent intentToStart = AgendaIntentFactory.buildGoToAgendaIntent(currentContext);
            // Unlike the other branches, the agenda intent is broadcast rather than started as an
            // activity, so what it opens depends on the receiver that handles it.
            currentContext.sendBroadcast(intentToStart);
        }
    }



    private static Intent buildAddEventIntent(Context currentContext, Intent broadcastedIntent) {
        String agendaEventID = AgendaIntentUtils.extractEventID(broadcastedIntent);
        //Resolve EVENT_TYPE
        String agendaEventTypeString = broadcastedIntent.getStringExtra("EVENT_TYPE");
        // fromString turns the raw EVENT_TYPE string into the enum value that
        // resolveActivityClassToStart compares against.
        Appointment.AgendaAppointmentType agendaEventType = Appointment.AgendaAppointmentType.fromString(agendaEventTypeString);

        //Resolve Activity class to start
        Class<?> activityToStartClass = resolveActivityClassToStart(agendaEventType);

        Intent intentToStart = new Intent(currentContext, activityToStartClass);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when currentContext is not an
        // Activity.
        intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentToStart.putExtra("EVENT_ID", agendaEventID);

        // The two touch request extras are copied only when non-empty, so an absent or empty value
        // stays absent on the started activity instead of becoming an empty or null extra.
        if (StringUtils.isNotNullAndNotEmpty(broadcastedIntent.getStringExtra("activ_touch_request_info_date"))) {
            intentToStart.putExtra("activ_touch_request_info_date", broadcastedIntent.getStringExtra("activ_touch_request_info_date"));
        }

        if (StringUtils.isNotNullAndNotEmpty(broadcastedIntent.getStringExtra("activ_touch_request_go_home"))) {
            intentToStart.putExtra("activ_touch_request_go_home", broadcastedIntent.getStringExtra("activ_touch_request_go_home"));
        }

        // Unlike the checks above, EVENT_START, EVENT_END and dateFilter are copied
        // unconditionally; a key missing from the broadcast is put as a null string extra.
        NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(
                broadcastedIntent, intentToStart, "EVENT_START", "EVENT_END", "dateFilter");
        return intentToStart;
    }

    /**
     * EXHIBITOR and SESSION each get their own add screen; any other type value falls through to
     * AddOtherToAgendaActivity.
     */
    private static Class<?> resolveActivityClassToStart(Appointment.AgendaAppointmentType agendaEventType) {
        Class<?> activityToStartClass;
        if (agendaEventType.equals(Appointment.AgendaAppointmentType.EXHIBITOR)) {
            activityToStartClass = AddExhibitorToAgendaActivity.class;
        } else if (agendaEventType.equals(Appointment.AgendaAppointmentType.SESSION)) {
            activityToStartClass = AddSessionToAgendaActivity.class;
        } else {
            activityToStartClass = AddOtherToAgendaActivity.class;
        }
        return activityToStartClass;
    }
}
