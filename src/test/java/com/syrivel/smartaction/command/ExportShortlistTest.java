/*
 * Launches the app, taps the info row and then its mail entry, and checks the last intent handed
 * to other apps. That intent must be a chooser with a sharing title, wrapping an ACTION_SEND whose
 * subject and body list the shortlisted exhibitors, products and sessions under their headings.
 */
package com.syrivel.smartaction.command;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportShortlistTest {

    @Test
    public void theShowInfoRowMailsTheShortlistMadeFromItsTemplate() {
        RunningApp app = new RunningApp().launch();
        app.click("Show info");
        app.click("E-mail my shortlist");

        List<Intent> handed = app.handedToOtherApps();
        // The chooser is the newest intent handed out, so the last entry is taken and any intents
        // the launch handed to other apps earlier are ignored.
        Intent chooser = handed.get(handed.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share my shortlist", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("My shortlist", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My shortlist of the Sample Trade Show 2027\n"
                + "\nExhibitors:\n- Acme Robotics\n- Cobalt Software\n- Helios Optics\n"
                + "\nProducts:\n- PickerArm 3000\n"
                + "\nSessions:\n- Opening Keynote\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
