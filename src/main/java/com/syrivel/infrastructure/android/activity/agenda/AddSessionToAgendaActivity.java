/*
 * Adds a conference session to the agenda through the shared form. When a target id is given, the
 * session is looked up and supplies the default name, location, start time and a duration in
 * minutes. Otherwise the session picker opens at once, and its result sets the dates and target.
 * The date fields stay read-only, and refreshWarningMessage shows or clears a paid-session notice
 * in the top area whenever the chosen session changes.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.SessionService;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.entity.Session;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.activity.SessionSelectionActivity;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.Date;

public class AddSessionToAgendaActivity extends AgendaFormBaseActivity {

    private Appointment appointment = new Appointment();
    private Session defaultSession;

    // Default description field content
    @Override
    protected String getDefaultDescription() {
        if (defaultSession == null)
            return null;
        else
            return defaultSession.getName();
    }

    // Default location field content
    @Override
    protected String getDefaultLocation() {
        if (defaultSession == null)
            return "";
        else
            return defaultSession.getLocation();
    }

    // Session duration in minutes, 0 when unknown
    @Override
    protected int getAppointmentDefaultDuration()
    {
        // Each time is truncated to whole minutes before subtracting. A start of 10:00:30 and an
        // end of 11:15:00 give 75. The result is 0 when the session or either date is missing.
        if (defaultSession   != null &&
            defaultSession.getStart() != null &&
            defaultSession.getEnd() != null)
            return (int) (defaultSession.getEnd().getTime() / 60000 - defaultSession.getStart().getTime() / 60000);
        else
            return 0;
    }

    @Override
    protected void startInitComponent()
    {
        // A preselected session's id becomes the appointment target right away.
        if (targetId != "")
        {
            defaultSession = SessionService.getSessionByID(getBaseContext(), targetId);
            if (defaultSession != null)
                appointment.setTargetID(defaultSession.getId());
        }
    }

    @Override
    protected Intent createPickerIntent()
    {
        Intent i = new Intent(this, SessionSelectionActivity.class);
        Bundle bundle = getIntent().getExtras();
        String currentDateFilter = "";
        // A "dateFilter" extra from the launching intent is passed to the picker as "filter", but
        // only when it is not empty.
        if (bundle.containsKey("dateFilter"))
            currentDateFilter = bundle.getString("dateFilter");
        if (StringUtils.isNotNullAndNotEmpty(currentDateFilter))
            i.putExtra("filter", currentDateFilter);
        return i;
    }

    @Override
    protected String getPickerDescriptionIntentKey() {
        // Keys under which the picker returns the session name and location used to fill the form.
        return "sessionName";
    }

    // Get the intent key for the returned location field content (can be null)
    @Override
    protected  String getPickerLocationIntentKey() { return "location";}

    @Override
    protected Boolean saveAppointment(final String location, final String description,
                                      final String notes, final Date begin, final Date end)
    {
        appointment.setBegin(begin);
        appointment.setEnd(end);

        appointment.setLocation(location);

        appointment.setDescription(notes);
        appointment.setSubject(description);

        // The target id is not set here. It comes from startInitComponent or onPickerResult.
        appointment.setType(Appointment.AgendaAppointmentType.SESSION);

        AgendaDataProvider.addAppointement(this, appointment);
        return Boolean.valueOf(true);
    }

    // Returned from the picker (description and targetID (if applicable) should be set regarding the intent data)
    @Override
    protected void onPickerResult(Intent data)
    {
        // The picked session's own dates fill the read-only date fields.
        setStartDate((Date) data.getSerializableExtra("startDate"));
        setEndDate((Date) data.getSerializableExtra("endDate"));
        // A result without an "id" extra gives a target of 0.
        int id = data.getIntExtra("id", 0);
        appointment.setTargetID(id);
        targetId = Integer.toString(id);
        // Recomputes the paid-session notice for the newly picked session.
        refreshWarningMessage();
    }

    private void refreshWarningMessage()
    {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.topExtraInformationLayout);
        Integer id = null;
        // Prefers the target already on the appointment and falls back to the preselected
        // session's id. When neither exists, no notice is shown.
        if (appointment.getTargetID() == null) {
            if (defaultSession != null) {
                id = defaultSession.getId();
            }
        } else {
            id = appointment.getTargetID();
        }
        if (id != null && AgendaDataProvider.isSessionNeedWarning(this, id)) {
            // event pay
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            layoutInflater.inflate(R.layout.agenda_session_appointment_extra, linearLayout);

            // The notice text is read from the database first.
            SQLiteQuery sqLiteQuery = SQLiteQueryFactory.buildShowDataQueryWithNoParameter(this, R.string.sql_req_paid_session_warning_message);


            String warningMessage = sqLiteQuery.execForString();
            // When the database gives no text, the string resource is used instead. When that is
            // empty too, the whole top area is hidden.
            if (warningMessage.length() == 0) {
                warningMessage = linearLayout.getContext().getString(R.string.agenda_event_footer_message).toString();
            }
            if (warningMessage.length() == 0)
                linearLayout.setVisibility(View.GONE);
            else {
                TextView warningTextView = (TextView) linearLayout.findViewById(R.id.sessionAppointmentExtraText);
                warningTextView.setText(warningMessage);
            }
        } else {
            // Clearing the top area removes a notice left over from a previously picked paid
            // session.
            linearLayout.removeAllViews();
        }
    }

    // Called at the end of the initialization
    @Override
    protected void endInitComponent()
    {
        // Dates come from the session, so the user cannot edit them.
        setDateReadOnly();
        if (defaultSession != null) {
            setStartDate(defaultSession.getStart());
        } else {
            // With no preselected session, the picker opens at once so a session is chosen first.
            showDescriptionPicker();
        }
        refreshWarningMessage();
    }

    // Get the appointment type
    @Override
    protected Appointment.AgendaAppointmentType getAppointmentType()
    {
        return Appointment.AgendaAppointmentType.SESSION;
    }

    // Get the activity caption
    @Override
    protected String getCaption()
    {
        return getString(R.string.agenda_add_session_form_caption);
    }

    // Get the description field caption
    @Override
    protected String getDescriptionFieldCaption()
    {
        return getString(R.string.agenda_description_field_session);
    }

    // Hide the keyboard on activity start
    @Override
    protected void hideKeyboardIfRequired()
    {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
