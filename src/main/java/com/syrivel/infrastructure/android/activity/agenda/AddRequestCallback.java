/*
 * Lets the user ask an exhibitor to call back at a chosen date and time, in its own screen rather
 * than the shared agenda form. onCreate reads the exhibitor id from the intent, loads the
 * exhibitor name and any earlier callback requests for it, builds the view, then applies optional
 * intent extras. The order matters: initView shows a warning and copies the notes of the last
 * earlier request, so those requests must be loaded first. loadExtraInfo needs the date picker and
 * notes field that initView creates, and its content replaces the copied notes. Done saves at once
 * when there is no earlier request, and otherwise asks for confirmation first.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.domain.entity.userdata.IUserDataEntity;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.view.DateTimePickerView;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.infrastructure.android.view.actionbar.TwoButtonActionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddRequestCallback extends AbstractActivity {

    private EditText editTextNotes;
    /**
     * Parsed from the "targetParameterValue" string extra; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private Integer exhibitorID;
    private String exhibitorName;
    private DateTimePickerView datePicker;
    /**
     * Filled by loadExistingRequest before initView runs, and kept in the order the provider
     * returns.
     */
    private List<Appointment> existingRequests = new ArrayList<Appointment>();
    /**
     * Set only in initView when earlier requests exist; onDoneButtonPressed uses it only on that
     * same branch.
     */
    private SimpleDateFormat formatter;
    /**
     * When set, saving also broadcasts a go-to-home-page intent before the activity closes.
     */
    private boolean openedFromUrl;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openedFromUrl = false;
        setContentView(R.layout.agenda_request_callback_layout);
        exhibitorID= Integer.parseInt(getIntent().getExtras().getString(
                "targetParameterValue"));
        exhibitorName = ExhibitorDataProvider.getExhibitorName(this,exhibitorID);
        loadExistingRequest();
        initView();
        loadExtraInfo();
    }

    private void loadExtraInfo() {
        Intent intent = getIntent();
        if (StringUtils.isNotNullAndNotEmpty(intent.getStringExtra("activ_touch_callback_info_date"))){
            try {
                String dateStr = intent.getStringExtra("activ_touch_callback_info_date");
                // The extra is parsed with the SQL date format. On a ParseException the picker
                // keeps its own date and the error is only logged.
                Date date = SimpleDateFormatCache.getSQLDateFormat().parse(dateStr);
                datePicker.setDate(date);
            } catch (ParseException e) {
                Logger.getLogger().d(AddRequestCallback.class, "Unable to parse received date:", e);
            }
        }
        if (StringUtils.isNotNullAndNotEmpty(intent.getStringExtra("activ_touch_callback_info_content"))){
            String content = intent.getStringExtra("activ_touch_callback_info_content");
            // Replaces any notes that initView copied from the last earlier request.
            editTextNotes.setText(content);
        }
        // Only the presence of this extra counts; its value is not read further.
        if (StringUtils.isNotNullAndNotEmpty(intent.getStringExtra("activ_touch_callback_go_home"))){
            openedFromUrl = true;
        }
    }

    private void initView() {

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.viewAppointmentlinearLayout);
        AgendaService.setBackgroundForEvent(mainLayout, Appointment.AgendaAppointmentType.EXHIBITOR);

        TextView descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(descriptionTextView.getText().toString().toUpperCase());

        EditText exhibitorNameEditText = (EditText) findViewById(R.id.editTextDescription);
        exhibitorNameEditText.setText(exhibitorName);

        LinearLayout linearLayoutDatePickerHolder = (LinearLayout) findViewById(R.id.linearLayouDatePickerHolder);
        // Built in code and added to the holder; saveRequest reads the begin time from this
        // instance.
        datePicker = new DateTimePickerView(this);
        linearLayoutDatePickerHolder.addView(datePicker);

        editTextNotes = (EditText) findViewById(R.id.EditTextNote);

        final TwoButtonActionBar actionBar = (TwoButtonActionBar) findViewById(R.id.actionbar);
        actionBar.setLeftButtonText(getString(R.string.cancel));
        actionBar.setRightButtonText(getString(R.string.done));
        actionBar.setLeftButtonImage(R.drawable.ic_delete);
        actionBar.setRightButtonImage(R.drawable.ic_check);
        // Cancel closes the screen without saving anything.
        actionBar.setOnClickListenerLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        actionBar.setOnClickListenerRightButton(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onDoneButtonPressed();
            }
        });

        // Warns about earlier callback requests and copies the notes from the most recent one.
        if (existingRequests.size() > 0) {
            TextView textViewExistingCallbackMsg = (TextView) findViewById(R.id.alreadyCallbackText);
            String formatMsg = getString(R.string.agenda_already_made_callback_warning);
            StringBuilder dateBuilder = new StringBuilder();

            formatter = SimpleDateFormatCache.getSimpleDateFormatForCurrentLocale(this, R.string.date_format_weekdayshort_monthshort_day_hour_minute);
            for (Appointment appointment : existingRequests) {
                // Each earlier begin time goes on its own line. Two requests give "date1", CR LF,
                // "date2", CR LF, and this text is inserted into the warning format.
                dateBuilder.append(formatter.format(appointment.getBegin()));
                dateBuilder.append("\r\n");
            }
            textViewExistingCallbackMsg.setText(String.format(formatMsg, dateBuilder.toString()));
            // The last list entry is the same one that getLastExistingRequest returns.
            editTextNotes.setText(existingRequests.get(existingRequests.size()-1).getDescription());
        }
    }

    private void saveRequest() {
        Appointment app = new Appointment();
        // The subject is a fixed resource string, not the exhibitor name. Only the begin time is
        // taken from the picker.
        app.setSubject(getString(R.string.request_callback_appointment_subject));
        app.setDescription(editTextNotes.getText().toString());
        app.setTargetID(exhibitorID);
        app.setBegin(datePicker.getDate());
        app.setType(Appointment.AgendaAppointmentType.EXHIBITOR);
        // This callback status is what loadExistingRequest later filters on to find earlier
        // requests.
        app.setRequestStatus(Appointment.REQUEST_STATUS_CALLBACK);

        AgendaDataProvider.addAppointement(this, app);
        showToast(R.string.request_in_queue);
    }

    private void onDoneButtonPressed() {
        if (existingRequests.size() == 0)
            saveAndClose();
        else {
            // The confirmation names the begin time of the most recent earlier request, using the
            // formatter set up in initView.
            String dialgText = String.format(getString(R.string.agenda_already_made_callback_confirm_message),
                    formatter.format(getLastExistingRequest().getBegin()));

            new AlertDialog.Builder(this)
                    .setMessage(dialgText)
                    .setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveAndClose();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining sends nothing; it only shows a cancel message and closes.
                            showToast(R.string.agenda_callback_request_cancel_confirm_message);
                            finish();
                        }
                    })
                    .show();
        }
    }

    private void saveAndClose() {
        saveRequest();
        // The home page broadcast is sent before finish, and only when the callback was opened
        // with the go-home extra.
        if (openedFromUrl) {
            sendBroadcast(NavigationIntentFactory.buildGoToHomePageIntent(this));
        }
        finish();
    }

    /**
     * Used for both the queued and the cancelled messages, always with the callback icon.
     */
    private void showToast(int messageID) {
        Toaster showToaster = new Toaster(this);
        String requestInQueue = getString(messageID);
        showToaster.setMessage(requestInQueue);
        showToaster.setImage(this, R.string.icon_rich_toast_callback);
        showToaster.show();
    }

    private Appointment getLastExistingRequest() {
        return existingRequests.get(existingRequests.size()-1);
    }

    /**
     * Collects this exhibitor's earlier callback requests into existingRequests.
     */
    private void loadExistingRequest() {
        // Get the request style appointment which target the exhibitor
        UserDataProvider.getEntitiesByTarget(this, exhibitorID,
                Appointment.AgendaAppointmentType.EXHIBITOR.toString(),
                existingRequests, new UserDataProvider.IUserDataFactory() {
                    @Override
                    public IUserDataEntity create() {
                        Appointment app = new Appointment();
                        // Each created entity starts with callback status, so the rows read into
                        // it are treated as callback requests.
                        app.setRequestStatus(Appointment.REQUEST_STATUS_CALLBACK);
                        return app;
                    }
                },
                new UserDataProvider.IDataFilter() {
                    @Override
                    public Boolean filter(Cursor currentRow) {
                        // Keeps only rows whose pl_int column equals the callback status. Meeting
                        // requests and plain exhibitor appointments stored under the same target
                        // and type are skipped.
                        return currentRow.getInt(currentRow.getColumnIndex("pl_int"))==Appointment.REQUEST_STATUS_CALLBACK.intValue();
                    }
                });
    }
}
