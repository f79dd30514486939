/*
 * Builds the appointment form screen. It first makes sure a user is logged in, then builds the
 * view in a fixed order so that a subclass can load its data before the caption, background, date
 * pickers and description field are filled, and can apply its own values at the end. The
 * description is either typed into a text field or chosen from a picker activity, depending on
 * whether the subclass supplies a picker intent. Picker results fill the description and, unless
 * the user has typed one, the location. The two date pickers keep each other in order using the
 * subclass's default duration, and the screen closes only when the subclass reports a successful
 * save.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.domain.entity.userdata.Appointment.AgendaAppointmentType;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.utils.AgendaIntentUtils;
import com.syrivel.infrastructure.android.validator.IValidator;
import com.syrivel.infrastructure.android.validator.ValidatorFactory;
import com.syrivel.infrastructure.android.view.DateTimePickerView;
import com.syrivel.infrastructure.android.view.PickerView;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.infrastructure.android.view.actionbar.TwoButtonActionBar;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Permit to create an appointment in the agenda
 *
 */
public abstract class AgendaFormBaseActivity extends AbstractActivity {
    /**
     * Hour of day given to the start date when the intent brings no start date; the minutes of the
     * resolved first show date are kept as they are.
     */
    public  static final int    DEFAULT_APPOINTMENT_HOUR = 12;

    /**
     * Bundle key under which eventId is saved in onSaveInstanceState and read back in onCreate.
     */
    public static final String  TARGET_ID = "TARGET_ID";
    /**
     * Request code for the description picker; onActivityResult reacts only to results carrying
     * this code.
     */
    private static final int    SHOW_DESCRIPTION_PICKER_RESULT = 1;

    /**
     * Event identifier taken from the intent; targetId receives the same value when the intent is
     * parsed.
     */
    protected String eventId;
    protected String targetId;

    /**
     * Range from the EVENT_START and EVENT_END extras. Both stay null when the start extra is
     * absent or either value fails to parse, and initDatePicker then chooses a default start.
     */
    protected Date intentStartDate;
    protected Date intentEndDate;


    /**
     * Only one of descriptionPicker and descriptionEdit is looked up, depending on whether
     * createPickerIntent returns an intent; the other stays null and its view is hidden.
     */
    private PickerView descriptionPicker;
    private EditText descriptionEdit;
    private EditText locationEdit;
    private DateTimePickerView startDatePicker;
    private DateTimePickerView endDatePicker;

    /**
     * Set by the location TextWatcher on any text change; decides whether a picker result may
     * replace the location.
     */
    private Boolean locationEditedByUser = false;

    /**
     * Checks the visible description control for emptiness. It is created in initEditControls and
     * is used when the done button is pressed.
     */
    IValidator descriptionValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the event id saved by onSaveInstanceState; buildView later reads it again from
        // the intent in parseIntentParams.
        if (savedInstanceState != null) {
            eventId = savedInstanceState.getString(TARGET_ID);
        }

        LoginProvider loginProvider = LoginService.createProvider(this);
        // Without a logged-in user the view is built only after a successful login, and a failed
        // login finishes the activity. Both callbacks post to the UI thread because they touch
        // views or finish the activity.
        if (!loginProvider.isLogged()) {
            LoginListener loginListener = new LoginListener() {
                @Override
                public void onSuccess() {
                    AgendaFormBaseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buildView();
                        }
                    });
                }

                @Override
                public void onError() {
                    AgendaFormBaseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            };
            loginProvider.login(loginListener);
        } else {
            buildView();
        }
    }

    private void buildView(){
        // Order matters. Intent params are parsed before the date pickers read intentStartDate,
        // and startInitComponent runs before the subclass is asked for its type, caption or
        // defaults. setSpecialEdit and endInitComponent run after the pickers exist because they
        // set dates on them.
        hideKeyboardIfRequired();
        setContentView(R.layout.agenda_form_layout);

        ((ATouchApplication) getApplicationContext()).addPageToNavigationHistory("Agenda");
        parseIntentParams();
        startInitComponent();
        initBackground();
        initDatePicker();
        initButtons();
        initEditControls();
        setSpecialEdit();
        endInitComponent();
    }

    private void setSpecialEdit() {
        // When the intent carries this date extra, the parsed value replaces the start date chosen
        // by initDatePicker. An unparsable value is logged and the earlier start is kept.
        if (getIntent().getExtras().containsKey("activ_touch_request_info_date")) {
            try {
                String dateStr = getIntent().getStringExtra("activ_touch_request_info_date");
                Date date = SimpleDateFormatCache.getSQLDateFormat().parse(dateStr);
                startDatePicker.setDate(date);
            } catch (ParseException e) {
                Logger.getLogger().d(AgendaFormBaseActivity.class, "Unable to include date in the form", e);
            }
        }
    }

    private void parseIntentParams() {
        eventId = AgendaIntentUtils.extractEventID(getIntent());
        targetId = eventId;

        String eventStart = getIntent().getStringExtra("EVENT_START");
        if (StringUtils.isNotNullAndNotEmpty(eventStart)) {
            try {
                intentStartDate = AgendaIntentFactory.DATE_AND_HOURS_FORMAT.parse(eventStart);
                // The end extra is parsed only when a start was given. If either value fails to
                // parse, both dates are cleared, so the form never keeps half a range.
                intentEndDate = AgendaIntentFactory.DATE_AND_HOURS_FORMAT.parse(getIntent().getStringExtra("EVENT_END"));
            } catch (ParseException e) {
                intentStartDate = null;
                intentEndDate = null;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TARGET_ID, eventId);
    }

    /**
     * Initialisation du background de l'écran
     */
    private void initBackground() {
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.viewAppointmentlinearLayout);
        // The background depends on the appointment type, so the subclass must already have loaded
        // its data in startInitComponent.
        AgendaService.setBackgroundForEvent(mainLayout, getAppointmentType());

        TextView textViewSubject = (TextView) findViewById(R.id.textViewCaption);
        textViewSubject.setText(getCaption());
    }

    /**
     * Initialisation des boutons
     */
    private void initButtons() {

        TwoButtonActionBar actionBar = (TwoButtonActionBar) findViewById(R.id.actionbar);
        actionBar.setLeftButtonText(getString(R.string.cancel));
        actionBar.setRightButtonText(getString(R.string.done));
        actionBar.setLeftButtonImage(R.drawable.cancel_ta);
        actionBar.setRightButtonImage(R.drawable.accept_ta);

        actionBar.setOnClickListenerLeftButton(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        actionBar.setOnClickListenerRightButton(new View.OnClickListener() {
            public void onClick(View v) {
                // Validation runs first, and nothing is saved while the description is empty.
                descriptionValidator.validate();
                if(descriptionValidator.isValide()){
                    // The description comes from the text field when it exists, otherwise from the
                    // picker. A false result from saveAppointment leaves the form open with the
                    // user's input.
                    if (saveAppointment(locationEdit.getText().toString(),
                            (descriptionEdit == null)? descriptionPicker.getText().toString() : descriptionEdit.getText().toString(),
                            ((EditText) findViewById(R.id.EditTextNote)).getText().toString(),
                            startDatePicker.getDate(),
                            endDatePicker.getDate())) {

                        Context context = v.getContext();
                        showSuccessToast(context);

                        // With the go-home extra, a broadcast asking for the home page is sent
                        // before this activity finishes.
                        if (getIntent().getExtras().containsKey("activ_touch_request_go_home")) {
                            sendBroadcast(NavigationIntentFactory.buildGoToHomePageIntent(v.getContext()));
                        }

                        finish();
                    }
                }
            }

            private void showSuccessToast(Context context) {
                String message = context.getString(R.string.agenda_add_event_to_agenda_success);
                Toaster toaster = new Toaster(context);
                toaster.setMessage(message);
                toaster.setImage(context, R.string.icon_rich_toast_appointment);
                toaster.show();
            }
        });
    }



    /**
     * Opens a new picker intent from createPickerIntent; the choice comes back through
     * onActivityResult with this request code.
     */
    protected void showDescriptionPicker(){
        Intent intent = createPickerIntent();
        startActivityForResult(intent, SHOW_DESCRIPTION_PICKER_RESULT);
    }

    private void initEditControls() {

        ((TextView)findViewById(R.id.descriptionTextView)).setText(getDescriptionFieldCaption().toUpperCase());

        // A null picker intent selects free-text mode with the edit field. Otherwise the picker
        // view is shown, and tapping it opens the picker activity.
        Intent intent = createPickerIntent();
        if(intent == null){
            descriptionEdit = (EditText)findViewById(R.id.editTextDescription);
            descriptionEdit.setText(getDefaultDescription());
            descriptionEdit.setFocusable(true);
            descriptionEdit.setFocusableInTouchMode(true);
            descriptionEdit.setCursorVisible(true);
            descriptionEdit.setClickable(false);

            ((PickerView)findViewById(R.id.spinnerDescription)).setVisibility(View.GONE);
            descriptionValidator = ValidatorFactory.createEmptyValidator(descriptionEdit);

            descriptionEdit.setHint(getDescriptionFieldCaption());
        } else{
            descriptionPicker = (PickerView) findViewById(R.id.spinnerDescription);
            descriptionPicker.setPickerValue(getDefaultDescription());
            descriptionPicker.setListener(new PickerView.PickerViewListener() {
                @Override
                public void onChooseItem(){
                    showDescriptionPicker();
                }
            });

            ((EditText)findViewById(R.id.editTextDescription)).setVisibility(View.GONE);
            descriptionValidator = ValidatorFactory.createEmptyValidator(descriptionPicker);
        }

        locationEdit = (EditText)findViewById(R.id.editTextLocation);
        // The default location is set before the watcher is added, so it does not count as a user
        // edit.
        locationEdit.setText(getDefaultLocation());
        locationEdit.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                    locationEditedByUser = true;
                                                }
                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                }
        });
    }

    /**
     * Initialisation des DateTimePickers
     */
    private void initDatePicker() {
        startDatePicker = new DateTimePickerView(this);
        LinearLayout startDateContainer = (LinearLayout) findViewById(R.id.containerStartDateTimePicker);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        startDateContainer.addView(startDatePicker,params);

        // Changing the start moves the end to the start plus the default duration. For example, a
        // 10:00 start with a 60 minute duration gives an 11:00 end.
        startDatePicker.setOnDateChangedListener(new DateTimePickerView.DateChangedListener() {
            @Override
            public void onDateChanged(Date newDate) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(newDate);
                cal.add(Calendar.MINUTE, getAppointmentDefaultDuration());
                endDatePicker.setDate(cal.getTime());
            }
        });

        endDatePicker = new DateTimePickerView(this);
        LinearLayout endDateContainer = (LinearLayout) findViewById(R.id.containerEndDateTimePicker);
        endDateContainer.addView(endDatePicker,params);
        endDatePicker.setOnDateChangedListener(new DateTimePickerView.DateChangedListener() {
            @Override
            public void onDateChanged(Date newDate) {
                 // An end earlier than the start pulls the start back by the default duration. For
                 // example, an end of 09:30 with 60 minutes sets the start to 08:30. An end at or
                 // after the start leaves the start unchanged.
                 if( newDate.getTime() < startDatePicker.getDate().getTime()){
                     Calendar cal = Calendar.getInstance();
                     cal.setTime(newDate);
                     cal.add(Calendar.MINUTE, -getAppointmentDefaultDuration());
                     startDatePicker.setDate(cal.getTime(), false);
                 }
            }
        });

        // Without an intent range, the start is the first show date at noon. With a range, both
        // pickers receive the intent dates and the false flag.
        if (intentStartDate == null) {
            Date showFirstDate = ShowService.resolveShowFirstDate(this);
            Calendar cal = Calendar.getInstance();
            cal.setTime(showFirstDate);
            cal.set(Calendar.HOUR_OF_DAY, DEFAULT_APPOINTMENT_HOUR);
            startDatePicker.setDate(cal.getTime());
        } else {
            startDatePicker.setDate(intentStartDate, false);
            endDatePicker.setDate(intentEndDate, false);
        }

        // Both pickers share the same lower and upper agenda bounds.
        Date minDate = AgendaService.resolveFirstAgendaDate(this);
        startDatePicker.setMinDate(minDate);
        endDatePicker.setMinDate(minDate);

        Date maxDate = AgendaService.resolveLastAgendaDate(this);
        startDatePicker.setMaxDate(maxDate);
        endDatePicker.setMaxDate(maxDate);
    }

    /**
     * Returning true closes the form after a success toast. The description argument is the text
     * of whichever description control is shown.
     */
    protected abstract Boolean saveAppointment(String location, String description, String note, Date bigin, Date end);

    /**
     * Minutes between start and end, used by both date listeners.
     */
    protected abstract int getAppointmentDefaultDuration();

    protected abstract String getDefaultDescription();

    protected abstract String getDefaultLocation();

    protected abstract AgendaAppointmentType getAppointmentType();

    protected abstract void startInitComponent();

    protected abstract void endInitComponent();

    protected abstract String getCaption();

    protected abstract String getDescriptionFieldCaption();

    /**
     * Returning null switches the form to a free-text description. It is called once during setup
     * and again each time the picker is opened.
     */
    protected abstract Intent createPickerIntent();

    /**
     * Extra keys read from the picker result for the description text and, below, the location
     * text.
     */
    protected abstract String getPickerDescriptionIntentKey();

    protected abstract String getPickerLocationIntentKey();

    protected abstract void onPickerResult(Intent intent);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only description-picker results with data are handled. descriptionPicker exists only in
        // picker mode, which is the only mode that starts this request.
        if(requestCode == SHOW_DESCRIPTION_PICKER_RESULT && data != null){
            descriptionPicker.setText((String) data.getExtras().get(getPickerDescriptionIntentKey()));
            // The location is replaced only when the user has not typed one or the field is empty.
            // The flag is reset afterwards because setText itself triggers the watcher, which
            // would mark it as user-edited.
            if(!locationEditedByUser || (locationEdit.getText().length() == 0) ){
                locationEdit.setText((String) data.getExtras().get(getPickerLocationIntentKey()));
                locationEditedByUser = false;
            }
            onPickerResult(data);
        }
    }

    protected void setStartDate(Date date){
        startDatePicker.setDate(date);
    }

    protected void setEndDate(Date date){
        endDatePicker.setDate(date);
    }

    /**
     * Hook called first in buildView; subclasses override it to change the soft keyboard state.
     */
    protected void hideKeyboardIfRequired() {
        //Nothing to do in this case
    }

    protected void setDateReadOnly(){
        startDatePicker.setReadOnly(true);
        endDatePicker.setReadOnly(true);
    }

    protected void setDescriptionReadOnly(){
        // Works on descriptionEdit, which is looked up only in free-text mode.
        descriptionEdit.setFocusable(false);
        descriptionEdit.setFocusableInTouchMode(false);
        descriptionEdit.setCursorVisible(false);
    }


    @Override
    public void finish() {
        // Pops the page pushed by buildView before closing.
        ATouchApplication internalApp = (ATouchApplication)this.getApplicationContext();
        internalApp.popPreviousPageId();
        super.finish();
    }
}
