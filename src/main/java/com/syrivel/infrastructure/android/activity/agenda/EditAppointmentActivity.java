/*
 * Edits an existing appointment that is loaded by the event id from the intent. Its type (session,
 * exhibitor or other) then drives the caption, the picker that is opened, the default duration and
 * which result extras are read. Sessions get read-only dates. Saving writes the form values back
 * into the same entity and updates it through the agenda data provider.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.gui.LocationSelectionActivity;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.domain.entity.userdata.Appointment.AgendaAppointmentType;
import com.syrivel.infrastructure.android.activity.SessionSelectionActivity;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.utils.AgendaIntentUtils;

import java.util.Date;

public class EditAppointmentActivity extends AgendaFormBaseActivity {

    /**
     * Created empty in the constructor and filled in startInitComponent. Every type-dependent
     * method reads it, so those methods must not run before that point.
     */
    Appointment appointment;

    public EditAppointmentActivity() {
        super();
        appointment = new Appointment();
    }

    @Override
    protected String getDefaultDescription() {
        return appointment.getSubject();
    }

    @Override
    protected String getDefaultLocation() {
        return appointment.getLocation();
    }

    @Override
    protected int getAppointmentDefaultDuration() {
        // The default is sixty minutes, but a session uses its own length. For example, a 45
        // minute session sets the end to the start plus 45 minutes whenever the start changes.
        int duration = 60;

        if(appointment.getType() == AgendaAppointmentType.SESSION){
            duration = appointment.getMinutesDuration();
        }else if(appointment.getType() == AgendaAppointmentType.EXHIBITOR){
            // exhibitors keep the default duration
        }

        return duration;
    }

    @Override
    protected void startInitComponent() {
        this.eventId = AgendaIntentUtils.extractEventID(getIntent());

        // Fills the appointment in place from the stored entity matching the event id.
        UserDataProvider.getEntityBySherpaKey(this, eventId, appointment);
    }

    @Override
    protected void endInitComponent() {

        if(appointment.getType() == AgendaAppointmentType.SESSION){
            setDateReadOnly();
        }

        TextView notesTextView = (TextView)findViewById(R.id.EditTextNote);
        notesTextView.setText(appointment.getDescription());

        // Replaces the dates placed by initDatePicker with the stored begin and end.
        setStartDate(appointment.getBegin());
        setEndDate(appointment.getEnd());
    }

    @Override
    protected Intent createPickerIntent() {

        // Other appointments have no picker, so the form uses the free-text field. Sessions pick
        // from the session list, and every other type picks from the location list.
        if(appointment.getType().equals(AgendaAppointmentType.OTHER)){
            return null;
        }else{
            return new Intent(this, appointment.getType() == AgendaAppointmentType.SESSION
                    ? SessionSelectionActivity.class
                    : LocationSelectionActivity.class);
        }
    }

    @Override
    protected String getPickerDescriptionIntentKey() {
        return appointment.getType() == AgendaAppointmentType.SESSION ? "sessionName" :
                appointment.getType() == AgendaAppointmentType.EXHIBITOR ?  "exhibitorName"  : null;
    }

    @Override
    protected String getPickerLocationIntentKey() {
        return appointment.getType() == AgendaAppointmentType.SESSION ? "location" :
                appointment.getType() == AgendaAppointmentType.EXHIBITOR ?  "boothNumber"  : null;
    }

    @Override
    protected void onPickerResult(Intent intent) {
        if(appointment.getType() == AgendaAppointmentType.SESSION){
            // A chosen session also sets both dates and the target id. The id falls back to 0 when
            // the extra is missing, as does the exhibitor id below.
            setStartDate((Date) intent.getSerializableExtra("startDate"));
            setEndDate((Date) intent.getSerializableExtra("endDate"));
            appointment.setTargetID(intent.getIntExtra("id", 0));
        }else if(appointment.getType() == AgendaAppointmentType.EXHIBITOR){
            appointment.setTargetID(intent.getIntExtra("exhibitorId", 0));
        }
    }

    @Override
    protected Boolean saveAppointment(String location, String description, String notes, Date beging, Date end) {
        // The note text goes to the appointment's description and the description text to its
        // subject. True is returned after every update, so the form always closes.
        appointment.setBegin(beging);
        appointment.setEnd(end);
        appointment.setLocation(location);
        appointment.setDescription(notes);
        appointment.setSubject(description);

        AgendaDataProvider.updateAppointement(this, appointment);
        return true;
    }

    @Override
    protected AgendaAppointmentType getAppointmentType() {
        return appointment.getType();
    }

    @Override
    protected String getCaption() {
        return getString(appointment.getType() == AgendaAppointmentType.SESSION
                ? R.string.agenda_edit_form_caption_session
                : appointment.getType() == AgendaAppointmentType.EXHIBITOR
                ? R.string.agenda_edit_form_caption_exhibitor : R.string.agenda_edit_form_caption);
    }

    @Override
    protected String getDescriptionFieldCaption() {
        return getString(appointment.getType() == AgendaAppointmentType.SESSION
                ? R.string.agenda_description_field_session
                : appointment.getType() == AgendaAppointmentType.EXHIBITOR
                ? R.string.agenda_description_field_exhibitor : R.string.agenda_description_field_other);
    }

    protected void hideKeyboardIfRequired() {
        // Keeps the soft keyboard hidden when buildView starts the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
