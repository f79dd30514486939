/*
 * Records a meeting request to an exhibitor through the shared agenda form. startInitComponent
 * takes the exhibitor id from the launching intent and loads that exhibitor, whose name and booth
 * number then fill the default description and location. endInitComponent locks the description
 * and adds an extra block to the top of the form. createPickerIntent and both picker keys return
 * null. On save, the appointment is stored as an exhibitor appointment marked as a meeting
 * request, with a timestamp line appended to the notes, and a toast is shown.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;
import com.syrivel.infrastructure.android.view.Toaster;

import java.util.Date;

public class AddRequestAppointment extends AgendaFormBaseActivity {

    public static final int DEFAULT_APPOINTMENT_DURATION = 60;
    private Appointment appointment = new Appointment();
    private Exhibitor exhibitor;

    // Default description field content
    @Override
    protected String getDefaultDescription() {
        // With no loaded exhibitor, both defaults fall back to an empty string.
        if (exhibitor == null)
            return "";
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

            // Overwrites the inherited targetId with the "targetParameterValue" extra. The lookup
            // below uses this value, so the exhibitor is known before the default description and
            // location are read.
            targetId = getIntent().getExtras().getString("targetParameterValue");
            exhibitor = ExhibitorDataProvider.getExhibitorByID(getBaseContext(), targetId);

    }

    // Called at the end of the initialization
    @Override
    protected void endInitComponent()
    {
        // The description holds the exhibitor name and cannot be edited, so the subject stays tied
        // to the target exhibitor.
        setDescriptionReadOnly();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.topExtraInformationLayout);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Passing the layout as root attaches the inflated extra content directly inside
        // topExtraInformationLayout.
        layoutInflater.inflate(R.layout.agenda_request_appointment_extra, linearLayout);
    }

    // Returned from the picker
    @Override
    protected void onPickerResult(Intent data) {
    }

    // Build the picker intent
    @Override
    protected Intent createPickerIntent()
    {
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
        // Captures the moment of saving, formatted for the request note.
        String nowDate = DateUtils.formatLongWeekdayLongMonthAndHour(this,new Date());
        appointment.setBegin(begin);
        appointment.setEnd(end);
        appointment.setLocation(location);
        // The line break is added only when notes are not empty. Empty notes give just the
        // formatted request line; notes "Bring catalog" give "Bring catalog", then CR LF, then
        // that line.
        appointment.setDescription(notes + ((notes.equals(""))?"":"\r\n") + String.format( getString(R.string.agenda_request_meeting_note_format), nowDate));
        appointment.setSubject(description);
        appointment.setType(Appointment.AgendaAppointmentType.EXHIBITOR);
        // The target comes from the exhibitor loaded in startInitComponent.
        appointment.setTargetID(exhibitor.getId());
        // The meeting-request status is what separates this record from a plain exhibitor
        // appointment or a callback request.
        appointment.setRequestStatus(Appointment.REQUEST_STATUS_MEETING_REQUEST);

        AgendaDataProvider.addAppointement(this, appointment);

        Toaster showToaster = new Toaster(this);
        String requestInQueue = getString(R.string.request_in_queue);
        showToaster.setMessage(requestInQueue);
        showToaster.setImage(this, R.string.icon_rich_toast_success_smiley);
        showToaster.show();

        // Always reports success once the appointment has been handed to the data provider.
        return Boolean.valueOf(true);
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
        return getString(R.string.agenda_add_exhibitor_request_form_caption);
    }

    // Get the description field caption
    @Override
    protected String getDescriptionFieldCaption()
    {
        return getString(R.string.agenda_description_field_exhibitor);
    }
}
