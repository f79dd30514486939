/*
 * Lets the user pick a session from a list and hands the choice back to the calling activity as
 * its result. onCreate reads an optional date filter from the launching intent, builds a
 * SessionListView with that filter and a click listener, and wires a text box so each edit narrows
 * the list. A click copies the session's values into the activity's fields, then
 * returnSelectedSessionToParentActivity packs them into the result intent, hides the keyboard and
 * finishes.
 */
package com.syrivel.infrastructure.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.infrastructure.android.view.SessionListView;

import java.util.Date;

public class SessionSelectionActivity extends AbstractActivity {

    /**
     * Extra keys shared with callers; the result intent is written with the same strings that
     * LOCATION and SESSION_NAME hold, so either spelling reads it back.
     */
    public final static String LOCATION = "location";
    public final static String SESSION_NAME = "sessionName";
    public final static String START_DATE = "startDate";
    public final static String END_DATE = "endDate";
    public final static String SESSION_ID = "id";
    public final static String SESSION_DATE_FILTER_KEY = "filter";

    protected String location = "";
    protected String sessionName = "";
    protected Date sessionStart;
    protected Date sessionEnd;
    /**
     * Holds the clicked session's id, returned under SESSION_ID ("id").
     */
    protected Integer foreignObjectId = 0;

    private SessionListView sessionListView;
    private EditText boothLocationEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.session_selection_layout);

        // Getting the date field if it has been passed as a parameter.
        Date sessionDateFilter = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String sessionDateFilterString = "";
            // getString may yield null here, which the next check treats the same as an absent
            // key.
            if (extras.containsKey(SESSION_DATE_FILTER_KEY))
                sessionDateFilterString = extras.getString(SESSION_DATE_FILTER_KEY);

            // A missing, empty or unparsable filter leaves sessionDateFilter null, because a parse
            // exception is swallowed.
            if (StringUtils.isNotNullAndNotEmpty(sessionDateFilterString))
                try {
                    sessionDateFilter = SimpleDateFormatCache.getSQLDateFormat().parse(sessionDateFilterString);
                } catch (Exception ignored) {
                }
        }

        sessionListView = new SessionListView(this, new SessionListView.SessionListOnClickListener() {

            @Override
            public void onClick(String sessionName, String location, Date sessionStart, Date sessionEnd, Integer sessionId) {
                // The fields must be set before returnSelectedSessionToParentActivity runs, since
                // that method reads them rather than taking arguments.
                SessionSelectionActivity.this.sessionName = sessionName;
                SessionSelectionActivity.this.location = location;
                SessionSelectionActivity.this.sessionStart = sessionStart;
                SessionSelectionActivity.this.sessionEnd = sessionEnd;
                SessionSelectionActivity.this.foreignObjectId = sessionId;

                returnSelectedSessionToParentActivity();
            }
        }, sessionDateFilter);

        boothLocationEditText = (EditText) findViewById(R.id.location_selection_box);
        // Each keystroke hands the box's full current text to the list's filter.
        boothLocationEditText.addTextChangedListener(filterTextWatcher);

        LinearLayout sessionListLayout = (LinearLayout) findViewById(R.id.container);
        sessionListLayout.addView(sessionListView);

    }

    /**
     * Initialised with the instance, before onCreate runs, so it is non-null when it is registered
     * on the text box.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            sessionListView.filter(s);
        }
    };

    protected void returnSelectedSessionToParentActivity() {
        // Prepare data intent
        Intent data = new Intent();
        data.putExtra("location", location);
        data.putExtra("sessionName", sessionName);
        // Dates go in as Serializable extras; a null start or end date is passed through as is.
        data.putExtra(START_DATE, sessionStart);
        data.putExtra(END_DATE, sessionEnd);
        data.putExtra(SESSION_ID, foreignObjectId);

        // Hidden before finish() while sessionListView's window token is still attached.
        hideKeyboard();

        // Activity finished ok, return the data
        setResult(RESULT_OK, data);

        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(sessionListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
