package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.view.WindowManager;

import com.syrivel.android.R;
import com.syrivel.android.gui.LocationSelectionActivity;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;

import java.util.Date;

/*
Create an appointment associated to an exhibitor
 */
public class AddExhibitorToAgendaActivity extends AgendaFormBaseActivity {

    /**
     * Minutes; returned as the default duration used to set the end time from the start.
     */
    public static final int DEFAULT_APPOINTMENT_DURATION = 60;
    /**
     * A single instance per activity, so the target ID set during init or by the picker is kept
     * until save.
     */
    private Appointment appointment = new Appointment();
    private Exhibitor exhibitor;

    // Default description field content
    @Override
    protected String getDefaultDescription() {
        // Returns null rather than an empty string when no exhibitor was resolved, unlike the
        // location default.
        if (exhibitor == null)
            return null;
        else
            return exhibitor.getName();
    }

    // Default location field content
    @Override
    protected String getDefaultLocation() {
        if (exhibitor == null)
            return "";
        else
            return exhibitor.getBoothNumber();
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

        // This compares references, not contents, so a non-literal empty string still passes and
        // the lookup runs with it.
        if (targetId != "")
        {
            exhibitor = ExhibitorDataProvider.getExhibitorByID(getBaseContext(), targetId);
            // A failed lookup leaves the target ID unset and exhibitor null, which opens the
            // picker in endInitComponent.
            if (exhibitor != null)
                appointment.setTargetID(exhibitor.getId());
        }
    }

    // Called at the end of the initialization
    @Override
    protected void endInitComponent()
    {
        // Direct selection of the exhibitor
        if (exhibitor == null)
            showDescriptionPicker();
    }

    // Get the appointment type
    @Override
    protected Appointment.AgendaAppointmentType getAppointmentType()
    {
        return Appointment.AgendaAppointmentType.EXHIBITOR;
    }

    // Get the activity caption
    @Override
    protected String getCaption()
    {
        return getString(R.string.agenda_add_exhibitor_form_caption);
    }

    // Get the description field caption
    @Override
    protected String getDescriptionFieldCaption()
    {
        return getString(R.string.agenda_description_field_exhibitor);
    }

    // Build the picker intent
    @Override
    protected Intent createPickerIntent()
    {
        return new Intent(this, LocationSelectionActivity.class);
    }

    // Get the intent key for the returned description field content (can be null)
    @Override
    protected  String getPickerDescriptionIntentKey() { return "exhibitorName";}

    // Get the intent key for the returned location field content (can be null)
    @Override
    protected  String getPickerLocationIntentKey() { return "boothNumber";}

    // Hide the keyboard on activity start
    @Override
    protected void hideKeyboardIfRequired()
    {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    // Returned from the picker (description and targetID (if applicable) should be set regarding the intent data)
    @Override
    protected void onPickerResult(Intent data)
    {
        // A missing extra yields 0, which is stored as the target ID and also written to targetId
        // as "0".
        int id = data.getIntExtra("exhibitorId", 0);
        appointment.setTargetID(id);
        targetId = Integer.toString(id);
    }

    // Save appointment
    @Override
    protected Boolean saveAppointment(final String location, final String description,
                                       final String notes, final Date begin, final Date end)
    {
        appointment.setBegin(begin);
        appointment.setEnd(end);
        appointment.setLocation(location);

        // The form's notes go to the description and the form's description goes to the subject.
        appointment.setDescription(notes);
        appointment.setSubject(description);
        appointment.setType(Appointment.AgendaAppointmentType.EXHIBITOR);

        AgendaDataProvider.addAppointement(this, appointment);
        // Always reports success; the result of the insert is not checked.
        return Boolean.valueOf(true);
    }
}
