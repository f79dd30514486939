/*
 * Runs the app under Robolectric and checks what happens when it starts. The tests cover the
 * normal start on the home page, crash reporting, navigation broadcasts, and the two ways a start
 * ends on the close message: a full device and a failing startup task. They also drive the expiry
 * check through a SequentialTaskScheduler and choose the user locale by running the startup tasks
 * directly. Each test builds its own RunningApp, either launched or only constructed, so one
 * test's state does not depend on another's.
 */
package com.syrivel.atouch.infrastructure.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.infrastructure.android.activity.CloseMessageActivity;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.scheduler.ITask;
import com.syrivel.infrastructure.android.scheduler.ITaskSchedulerListener;
import com.syrivel.infrastructure.android.scheduler.SequentialTaskScheduler;
import com.syrivel.infrastructure.android.scheduler.task.CheckApplicationExpirationDateTask;
import com.syrivel.infrastructure.android.scheduler.task.IPausableTask;
import com.syrivel.infrastructure.android.scheduler.task.ShowState;
import com.syrivel.infrastructure.android.setting.SettingsActivity;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplicationStartTest {

    @Test
    public void theAppStartsAndShowsItsHomePage() {
        // launch() is what sets the first-launch flag checked below; a RunningApp that is only
        // constructed gives access to the application without starting any screen.
        RunningApp app = new RunningApp().launch();

        assertEquals(HomeActivity.class, app.current().getClass());
        // Passing the visible texts as the message shows what was on screen if the label is
        // missing.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Exhibitors"));
        // A start that completes clears the first-launch flag, in contrast to the failed start
        // below, where it stays set.
        assertFalse(SherpaPreferences.open(app.application()).isApplicationFirstLaunch());
    }

    @Test
    public void theCrashReporterStartsWithTheProcess() {
        // Nothing is launched here, so the first entry (index 0) logged under the "Crashlytics"
        // tag must come from creating the process itself.
        assertEquals("crash reporting started for com.syrivel.asd2015", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
    }

    @Test
    public void aNavigationBroadcastOpensThePage() {
        RunningApp app = new RunningApp().launch();

        // setPackage keeps the broadcast to the app's own receivers; asking for the "home" page
        // opens it as a PageActivity, not as the HomeActivity shown at launch.
        app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, "home"));

        assertEquals(PageActivity.class, app.current().getClass());
        assertTrue(app.visibleTexts().contains("Exhibitors"));
    }

    @Test
    public void aSmartActionBroadcastRunsItsCommand() {
        RunningApp app = new RunningApp().launch();

        app.broadcast(NavigationIntentFactory.newSmartActionIntent("showsettings", app.application()));

        assertEquals(SettingsActivity.class, app.current().getClass());
    }

    @Test
    public void aFullDeviceEndsOnTheCloseMessage() {
        // The device reports 1024 * 1024 = 1,048,576 bytes free, and launching with that ends on
        // the memory close message instead of home.
        RunningApp app = new RunningApp().withFreeSpace(1024 * 1024).launch();

        assertEquals(CloseMessageActivity.class, app.current().getClass());
        assertTrue(app.visibleTexts().contains(app.application().getString(R.string.app_closed_for_memory_overload)));
    }

    @Test
    public void aStartupTaskFailureEndsOnTheCloseMessage() throws Exception {
        RunningApp app = new RunningApp();
        // the show database cannot be written: the databases folder is taken by a file
        File databases = app.application().getDatabasePath("show.en_US.sqlite").getParentFile();
        // Any existing databases folder is removed first, so that a regular file can be created at
        // its path.
        org.apache.commons.io.FileUtils.deleteQuietly(databases);
        // mkdirs() returns false when the parent already exists, so isDirectory() is checked as
        // the fallback.
        assertTrue(databases.getParentFile().mkdirs() || databases.getParentFile().isDirectory());
        // createNewFile() returns false if something is already there; this asserts that the path
        // is now a plain file.
        assertTrue(databases.createNewFile());

        // Launching comes after the setup, so the startup tasks find the file where the databases
        // folder should be.
        app.launch();

        assertEquals(CloseMessageActivity.class, app.current().getClass());
        assertTrue(app.visibleTexts().contains(app.application().getString(R.string.unable_to_init_application)));
        // A failed start leaves the first-launch flag set, so the next launch counts as a first
        // launch again.
        assertTrue(SherpaPreferences.open(app.application()).isApplicationFirstLaunch());
        // Index 1 is read because index 0 is the message logged when the process starts.
        assertEquals("exception reported", ShadowLog.getLogsForTag("Crashlytics").get(1).msg);
    }

    @Test
    public void theExpiryCheckStopsAnExpiredShowAndPassesTheSampleShow() {
        RunningApp app = new RunningApp();
        ShowState sampleShow = new ShowState(app.application(), SherpaPreferences.open(app.application()));
        assertNotNull(sampleShow.getExpirationDate());
        // FALSE can only come from onComplete, so the sample show's expiry date lets the whole
        // task list finish.
        assertEquals(Boolean.FALSE, expiredAccordingToScheduler(sampleShow));

        ShowState endedShow = new ShowState(app.application(), SherpaPreferences.open(app.application())) {
            @Override
            public Date getExpirationDate() {
                // The overridden date is 60,000 ms, one minute, before now, so the show has ended.
                return new Date(System.currentTimeMillis() - 60_000);
            }
        };
        assertEquals(Boolean.TRUE, expiredAccordingToScheduler(endedShow));
    }

    /**
     * Runs the expiry task alone and records the outcome through the listener. It returns true on
     * onApplicationExpired, false on onComplete, and null if neither callback fires before
     * runTasks returns. The one-element array is there because the anonymous listener can only
     * capture effectively final locals.
     */
    private Boolean expiredAccordingToScheduler(ShowState showState) {
        final Boolean[] expired = {null};
        new SequentialTaskScheduler().addTask(new CheckApplicationExpirationDateTask(showState))
                .runTasks(new RunningApp().application(), new ITaskSchedulerListener() {
                    public void onComplete() { expired[0] = false; }
                    public void onTaskPaused(IPausableTask pausedTask) { }
                    public void onTaskResume() { }
                    public void onCrash(ITask.AbortionCause aCause) { }
                    public void onMemoryExceeded() { }
                    public void onApplicationExpired() { expired[0] = true; }
                });
        return expired[0];
    }

    @Test
    public void theUserLocaleIsTheDeviceLocaleOrAShowLocaleOfItsLanguageOrTheFirstShowLocale() {
        // Exact, same-language and unrelated device locales all end on "en_US".
        assertEquals("en_US", userLocaleOnADeviceIn(Locale.US));
        assertEquals("en_US", userLocaleOnADeviceIn(Locale.UK));
        assertEquals("en_US", userLocaleOnADeviceIn(Locale.JAPAN));
    }

    private String userLocaleOnADeviceIn(Locale deviceLocale) {
        // The device locale is simulated through the JVM-wide default; nothing here restores it
        // afterwards.
        Locale.setDefault(deviceLocale);
        RunningApp app = new RunningApp();
        // Every ApplicationStartupTask implementation found by PluginFactory runs directly against
        // the application, without any activity being launched; the preference written by them is
        // then read back.
        PluginFactory.implementationsOf(ApplicationStartupTask.class).each().run(app.application());
        return SherpaPreferences.open(app.application()).getUserCurrentLocaleAsString();
    }
}
