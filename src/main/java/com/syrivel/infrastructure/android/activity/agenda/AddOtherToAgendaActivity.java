package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;

import java.util.Date;

/**
 * Free-form appointment with no picker and no target; every default is empty.
 */
public class AddOtherToAgendaActivity extends AgendaFormBaseActivity {

    public static final int DEFAULT_APPOINTMENT_DURATION = 60;
    private Appointment appointment = new Appointment();

    // Default description field content
    @Override
    protected String getDefaultDescription() {
        return "";
    }

    // Default location field content
    @Override
    protected String getDefaultLocation() {
        return "";
    }

    // Default appointment duration (minutes)
    @Override
    protected int getAppointmentDefaultDuration() {
        return DEFAULT_APPOINTMENT_DURATION;
    }

    // Called at the beginning of the initialization
    @Override
    protected void startInitComponent()
    {
    }

    // Called at the end of the initialization
    @Override
    protected void endInitComponent()
    {
    }

    // Returned from the picker
    @Override
    protected void onPickerResult(Intent data) {
    }

    // Build the picker intent
    @Override
    protected Intent createPickerIntent()
    {
        // No picker intent, so this form offers no selection screen.
        return null;
    }

    // Get the intent key for the returned description field content (can be null)
    @Override
    protected  String getPickerDescriptionIntentKey() {
        return null;
    }

    // Get the intent key for the returned location field content (can be null)
    @Override
    protected  String getPickerLocationIntentKey() {
        return null;
    }

    // Save appointment
    @Override
    protected Boolean saveAppointment(final String location, final String description, final String notes, final Date begin, final Date end)
    {
        appointment.setBegin(begin);
        appointment.setEnd(end);
        appointment.setLocation(location);

        appointment.setDescription(notes);
        appointment.setSubject(description);
        // Cleared explicitly so an OTHER appointment never carries a target.
        appointment.setTargetID(null);
        appointment.setType(Appointment.AgendaAppointmentType.OTHER);

        AgendaDataProvider.addAppointement(this, appointment);
        // Always reports success regardless of the insert.
        return Boolean.valueOf(true);
    }

    // Get the appointment type
    @Override
    protected Appointment.AgendaAppointmentType getAppointmentType()
    {
        return Appointment.AgendaAppointmentType.OTHER;
    }

    // Get the activity caption
    @Override
    protected String getCaption()
    {
        return getString(R.string.agenda_add_other_form_caption);
    }

    // Get the description field caption
    @Override
    protected String getDescriptionFieldCaption()
    {
        return getString(R.string.agenda_description_field_other);
    }
}
