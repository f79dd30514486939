/*
 * onCreate reads the event id once, and every onResume loads the appointment again into a new
 * Appointment through UserDataProvider. It then fills the text views and sets up the three action
 * bar buttons. The button listeners read the appointment field when clicked, so they act on the
 * copy loaded last. Editing is delegated by broadcast; the reload on return shows the edited
 * values.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.domain.entity.userdata.Appointment.AgendaAppointmentType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.utils.AgendaIntentUtils;
import com.syrivel.infrastructure.android.view.actionbar.ThreeButtonActionBar;

/**
 * Shows one appointment of the agenda, given by the EVENT_ID extra, and lets the user open its
 * exhibitor or session, edit it or delete it. The appointment is read again each time the screen
 * comes back, so changes made in the edit form show up.
 */
public class ViewAppointmentActivity extends AbstractActivity {

    private String eventId;
    /**
     * Replaced on each onResume; the listeners read it when clicked, not when they are built.
     */
    private Appointment appointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventId = AgendaIntentUtils.extractEventID(getIntent());
        setContentView(R.layout.activity_view_appointment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new object every time, so a failed lookup leaves the id null instead of keeping the
        // values of the previous load.
        appointment = new Appointment();
        UserDataProvider.getEntityBySherpaKey(this, eventId, appointment);
        // An appointment that no longer exists (deleted meanwhile) has nothing to show.
        if (appointment.getId() == null) {
            finish();
        } else {
            showAppointment();
            initActionBar();
        }
    }

    private void showAppointment() {
        ((TextView) findViewById(R.id.view_appointment_subject)).setText(appointment.getSubject());

        // The begin is shown in long form; when there is an end, " - " and the end's hour and
        // minute are appended. Without an end, only the begin is shown.
        String date = DateUtils.formatLongWeekdayLongMonthAndHour(this, appointment.getBegin());
        if (appointment.getEnd() != null) {
            date += " - " + DateUtils.formatHourMinute(this, appointment.getEnd());
        }
        ((TextView) findViewById(R.id.view_appointment_date)).setText(date);

        ((TextView) findViewById(R.id.view_appointment_location)).setText(appointment.getLocation());
        ((TextView) findViewById(R.id.view_appointment_notes)).setText(appointment.getDescription());
    }

    private void initActionBar() {
        ThreeButtonActionBar actionBar = (ThreeButtonActionBar) findViewById(R.id.actionbar_container);
        AgendaAppointmentType type = appointment.getType();
        // Only exhibitor and session appointments have a target to open, and the label names which
        // one.
        if (type == AgendaAppointmentType.EXHIBITOR || type == AgendaAppointmentType.SESSION) {
            actionBar.setLeftButtonText(type == AgendaAppointmentType.EXHIBITOR
                    ? R.string.agenda_view_exhibitor_menu : R.string.agenda_view_session_menu);
            actionBar.setOnClickListenerLeftButton(new OnGoToTargetListener());
        } else {
            actionBar.hideLeftButton();
        }
        // Edit and remove are always offered, whatever the appointment type.
        actionBar.setCenterButtonText(R.string.agenda_edit_form_caption);
        actionBar.setOnClickListenerCenterButton(new OnEditListener());
        actionBar.setRightButtonText(R.string.remove);
        actionBar.setRightButtonImage(R.drawable.trash_ta);
        actionBar.setOnClickListenerRightButton(new OnRemoveListener());
    }

    private class OnGoToTargetListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The whole appointment is passed, so the service can choose the target from its type
            // and target id.
            AgendaService.gotoTarget(ViewAppointmentActivity.this, appointment);
        }
    }

    private class OnEditListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the event id is sent; the edit form loads the appointment itself.
            sendBroadcast(AgendaIntentFactory.buildEditAppointmentIntent(ViewAppointmentActivity.this, eventId));
        }
    }

    /**
     * Deletes the appointment, records it as a statistic the way adding one is recorded, and
     * moves the reminder to the next appointment.
     */
    private class OnRemoveListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The statistic below reads the fields of the copy in memory, which are still there
            // after the stored appointment is deleted.
            UserDataProvider.delete(ViewAppointmentActivity.this, appointment);
            String from = getATouchApplication().getCurrentPageId();
            Integer targetId = appointment.getTargetID();
            // A null target id is sent as null; target id 42 is sent as "42". The source is the
            // application's current page id.
            StatisticsFacade.sendStat(ViewAppointmentActivity.this, EventStatType.REMOVE_APPOINTMENT, from,
                    appointment.getType().getCaption(), targetId == null ? null : targetId.toString());
            // Runs after the delete, so the deleted appointment is no longer the next one.
            AgendaService.updateAgendaReminder(ViewAppointmentActivity.this);
            finish();
        }
    }
}
