/*
 * Exercises the note editor that the annotate-entity broadcast opens for an exhibitor, covering
 * the write, edit and remove cycle and a note that contains a colon. Each step opens NoteActivity
 * through openNoteOnExhibitor, types into the note field, presses one of the two bottom buttons
 * and settles. It then checks that the editor finished, that the addNote or removeNote statistic
 * was recorded, and the side menu's note count, which starts from one sample note. Reopening the
 * editor after each step reads the note back, so the tests cover storage as well as the screen.
 */
package com.syrivel.android.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteActivityTest {

    @Test
    public void aNoteOnAnExhibitorIsWrittenSavedEditedAndRemoved() {
        RunningApp app = new RunningApp().launch();

        // the note button of an exhibitor's favourites bar
        Activity editor = openNoteOnExhibitor(app, "3");
        assertEquals("Cobalt Software", ((TextView) editor.findViewById(R.id.subject)).getText().toString());
        // On a new note the first button is hidden. Later it is the one that removes a saved note,
        // while the second button saves.
        assertEquals(View.GONE, editor.findViewById(R.id.linearLayoutButton1).getVisibility());
        ((EditText) editor.findViewById(R.id.note)).setText("Ask for a demo of the warehouse software.");
        editor.findViewById(R.id.linearLayoutButton2).performClick();
        app.settle(5_000);

        assertTrue(editor.isFinishing());
        assertTrue(app.statistics().contains("addNote exhibitor 3"));
        // listed with the sample note: the side menu counts two notes now
        assertEquals("2", ((TextView) app.current().findViewById(R.id.notification_count_view)).getText().toString());

        editor = openNoteOnExhibitor(app, "3");
        EditText note = (EditText) editor.findViewById(R.id.note);
        assertEquals("Ask for a demo of the warehouse software.", note.getText().toString());
        // A saved note shows a non-empty last-edit label. Only its presence is checked, so the
        // test does not depend on the clock.
        assertTrue(((TextView) editor.findViewById(R.id.last_edit)).getText().length() > 0);
        note.setText("Demo booked.");
        editor.findViewById(R.id.linearLayoutButton2).performClick();
        app.settle(5_000);

        editor = openNoteOnExhibitor(app, "3");
        assertEquals("Demo booked.", ((EditText) editor.findViewById(R.id.note)).getText().toString());
        editor.findViewById(R.id.linearLayoutButton1).performClick();
        app.settle(5_000);

        assertTrue(app.statistics().contains("removeNote exhibitor 3"));
        // Removing the note brings the count back to the one sample note, and reopening then shows
        // an empty field.
        assertEquals("1", ((TextView) app.current().findViewById(R.id.notification_count_view)).getText().toString());
        editor = openNoteOnExhibitor(app, "3");
        assertEquals("", ((EditText) editor.findViewById(R.id.note)).getText().toString());
    }

    @Test
    public void aNoteIsSavedAsWrittenWhenItHoldsAWordAfterAColon() {
        RunningApp app = new RunningApp().launch();

        Activity editor = openNoteOnExhibitor(app, "3");
        ((EditText) editor.findViewById(R.id.note)).setText("Re:group booking for Tuesday.");
        editor.findViewById(R.id.linearLayoutButton2).performClick();
        app.settle(5_000);

        assertEquals("Re:group booking for Tuesday.", ((EditText) openNoteOnExhibitor(app, "3").findViewById(R.id.note)).getText().toString());
    }

    private static Activity openNoteOnExhibitor(RunningApp app, String exhibitorId) {
        // The editor must be on top as soon as broadcast returns, with no settle step. Exhibitor
        // ids are passed as strings together with the entity type.
        app.broadcast(NoteIntentFactory.buildAnnotateEntityIntent(app.application(), exhibitorId, "exhibitor"));
        assertEquals(NoteActivity.class, app.current().getClass());
        return app.current();
    }
}
