/*
 * Lets the user write, edit or delete a personal note attached to one target, identified by a
 * numeric id and a target type passed in the intent. onCreate loads any existing note for that
 * target into a UserNote and the view, and remembers whether one was stored. That flag then
 * decides whether saving inserts or updates, and whether the remove button is shown. Save, remove
 * and cancel each finish the activity; save and remove first write through UserDataProvider and
 * send a statistic. The text field draws a rule under each line of text.
 */
package com.syrivel.android.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.domain.entity.userdata.UserNote;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.service.EntityService;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.view.actionbar.ThreeButtonActionBar;

import java.util.Date;

/**
 * Note creation GUI.
 */
public class NoteActivity extends AbstractActivity {

    /**
     * Intent extra keys. ID must hold a decimal integer string, and NOTE_TYPE a name that
     * TargetType.fromString accepts.
     */
    public static final String ID = "ID";
    public static final String NOTE_TYPE = "NOTE_TYPE";

    private TargetType targetType;
    private Integer targetID;

    private UserNote note;
    /**
     * Set once in onCreate: true when no note exists yet for the target.
     */
    private boolean noteIsNotStored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer.parseInt throws NumberFormatException if the ID extra is missing or not a
        // number.
        targetID = Integer.parseInt(getIntent().getStringExtra(ID));
        targetType = TargetType.fromString(getIntent().getStringExtra(NOTE_TYPE));

        setContentView(R.layout.view_note);

        // Must run before initActionBar, which reads the flag set here.
        noteIsNotStored = populateNote();

        initActionBar();

        // Text passed in this extra replaces whatever content populateNote loaded, because it is
        // applied afterwards.
        String msg = getIntent().getStringExtra("activ_touch_note_content");
        if (msg != null) {
            NoteEditText content = (NoteEditText) findViewById(R.id.note);
            if (content != null) {
                content.setText(msg);
            }
        }

    }

    private void initActionBar() {
        ThreeButtonActionBar actionBarContainer = (ThreeButtonActionBar) findViewById(R.id.actionbar_container);
        actionBarContainer.setLeftButtonText(R.string.remove);
        actionBarContainer.setRightButtonText(R.string.cancel);
        actionBarContainer.setCenterButtonText(R.string.done);
        actionBarContainer.setLeftButtonImage(R.drawable.trash_ta);
        actionBarContainer.setRightButtonImage(R.drawable.cancel_ta);
        actionBarContainer.setCenterButtonImage(R.drawable.accept_ta);
        actionBarContainer.setOnClickListenerCenterButton(new OnSaveListener());
        actionBarContainer.setOnClickListenerRightButton(new OnCancelListener());

        // A note not yet stored has nothing to remove, so its remove button is hidden and gets no
        // listener.
        if (noteIsNotStored) {
            actionBarContainer.hideLeftButton();
        } else {
            actionBarContainer.setOnClickListenerLeftButton(new OnRemoveListener());
        }
    }

    @SuppressLint("DefaultLocale")
    private boolean populateNote() {
        note = new UserNote();
        // The lookup result is negated: notStored is true when containUserData reports no data for
        // this target.
        boolean notStored = !UserDataProvider.containUserData(this, targetID, targetType.toString(), note);
        String subject = EntityService.resolveEntityTargetName(this, targetID, targetType);
        TextView subjectView = (TextView) findViewById(R.id.subject);
        subjectView.setText(subject);
        // Target id and type are set on the note in both cases, so a new note is inserted with the
        // right target.
        note.setTargetID(targetID);
        note.setTargetType(targetType);
        if (!notStored) {
            UserDataProvider.getEntityByTarget(getBaseContext(), targetID, targetType.toString().toLowerCase(), note);
            TextView lastEditView = (TextView) findViewById(R.id.last_edit);
            String formattedDate = "";
            // A stored note without a last edit date shows an empty date line.
            if (note.getLastEdit() != null) {
                formattedDate = DateUtils.formatLongWeekdayLongMonthAndHour(this, note.getLastEdit());
            }
            lastEditView.setText(formattedDate);

            NoteEditText contentView = (NoteEditText) findViewById(R.id.note);
            contentView.setText(note.getContent());
        }
        return notStored;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void sendStat(EventStatType eventStatType) {
        StatisticsFacade.sendStat(this, eventStatType, note.getTargetType().toString(), String.valueOf(note.getTargetID()));
    }

    private class OnSaveListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            // Content and edit time are taken at the moment of saving. The same ADD_NOTE statistic
            // is sent whether the note was inserted or updated.
            note.setContent(((NoteEditText) findViewById(R.id.note)).getText().toString());
            note.setLastEdit(new Date());
            if (noteIsNotStored) {
                UserDataProvider.insert(getBaseContext(), note);
            } else {
                UserDataProvider.update(getBaseContext(), note);
            }
            hideKeyboard(v);
            sendStat(EventStatType.ADD_NOTE);
            finish();
        }
    }

    private class OnRemoveListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            // Deletion and the REMOVE_NOTE statistic happen only for a stored note; otherwise the
            // screen just closes.
            if (!noteIsNotStored) {
                UserDataProvider.delete(NoteActivity.this, note);

                sendStat(EventStatType.REMOVE_NOTE);
            }
            finish();
        }
    }

    private class OnCancelListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            finish();
        }
    }

    /**
     * Draws a horizontal rule one pixel below the baseline of every text line, in the note
     * background colour.
     */
    private static class NoteEditText extends EditText {
        private Rect mRect;
        private Paint mPaint;

        public NoteEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            mRect = new Rect();
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(context.getResources().getColor(R.color.note_background_color));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = getLineCount();
            Rect line = mRect;
            Paint paint = mPaint;

            for (int aCount = 0; aCount < count; aCount++) {
                // getLineBounds fills mRect, which line refers to, with that line's bounds and
                // returns its baseline. For example, a baseline at y 40 gives a rule at y 41 from
                // the line's left edge to its right edge.
                int baseline = getLineBounds(aCount, mRect);
                canvas.drawLine(line.left, baseline + 1, line.right, baseline + 1, paint);
            }

            // The rules are drawn first, so the text painted by super.onDraw lies on top of them.
            super.onDraw(canvas);
        }
    }

}
