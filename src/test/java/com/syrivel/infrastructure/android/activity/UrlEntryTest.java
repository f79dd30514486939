/*
 * Checks the two ways a link in the app's own scheme reaches it: a browser VIEW intent, which
 * opens the page named in the link, and a broadcast to UrlReceiver carrying push-notification
 * text, which records a statistic and then opens the page.
 */
package com.syrivel.infrastructure.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.syrivel.infrastructure.android.broadcastreceiver.UrlReceiver;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UrlEntryTest {

    @Test
    public void aLinkOfTheAppsSchemeOpensWhatItNames() {
        RunningApp app = new RunningApp().launch();

        // a link followed in the browser
        app.current().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("asd2015://openpage/login"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The new-task VIEW intent is given 5,000 ms to resolve and open its page.
        app.settle(5_000);

        assertEquals(PageActivity.class, app.current().getClass());
        // The page id is taken from the link's last path segment, "login".
        assertEquals("login", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
    }

    @Test
    public void aPushNotificationsLinkIsCountedThenRun() {
        RunningApp app = new RunningApp().launch();

        // The broadcast is addressed to UrlReceiver itself; the "pushNotification" extra carries
        // the notification's text.
        app.broadcast(new Intent(app.application(), UrlReceiver.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("asd2015://openpage/login")).putExtra("pushNotification", "Keynote in 10 minutes"));

        // The statistic line holds the event name, the source "NotificationBar" and the
        // notification text.
        assertTrue(app.statistics().contains("pushNotificationClicked NotificationBar Keynote in 10 minutes"));
        assertEquals("login", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
    }
}
