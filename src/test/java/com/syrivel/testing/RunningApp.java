/*
 * Keeps its own model of the activity stack. Every activity it builds goes into started in order,
 * current() is the newest one still alive, and settle() advances the main looper in 250 ms steps
 * and reacts to what the app asked for. Intents for the app's own activities are set up on top,
 * other intents are recorded as handed to other apps, and services run only after withServices;
 * results and resumes are delivered as activities finish. launch() must come first, because every
 * other method reads current(), which needs at least one started activity.
 */
package com.syrivel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity;
import com.syrivel.infrastructure.android.view.template.js.JavascriptInterface;

import org.json.JSONException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drives the app under Robolectric as a user does: launches the manifest's launcher, lets the
 * background work and the splash finish, and follows each activity that the app starts.
 */
public class RunningApp {

    /**
     * One looper step, which is also the unit in which launch, tap, settle and awaitToast count
     * their waits.
     */
    private static final long STEP_MS = 250;

    /**
     * Every controller built, in start order and including finished ones; current() scans it from
     * the end.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Intents that no activity of the app answers, in the order settle met them.
     */
    private final List<Intent> handedToOtherApps = new ArrayList<>();

    /**
     * Activities stopped by leaveAndComeBack, so that a second call does not stop them twice.
     */
    private final Set<Activity> stopped = new HashSet<>();

    /** The request code of each activity start (-1: not for a result), until it is started. */
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();

    /** {caller, request intent, answering activity} of each activity started for a result. */
    private final List<Object[]> waitingForResult = new ArrayList<>();

    /** Activities paused under the one started over them, resumed when they are on top again. */
    private final List<ActivityController<? extends Activity>> paused = new ArrayList<>();

    public Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Set by withFreeSpace, so launch keeps a size given before it instead of measuring the
     * machine's.
     */
    private boolean diskGiven;

    /**
     * Off by default: settle then leaves started services recorded but not run.
     */
    private boolean runServices;

    /** Runs the services that the app starts (sync, downloads, statistics) as a device does. */
    public RunningApp withServices() {
        runServices = true;
        return this;
    }

    /** Gives the device's files folder this much free space (StatFs). */
    public RunningApp withFreeSpace(long bytes) {
        diskGiven = true;
        // Free space is registered in 4096-byte blocks, dropping any remainder. For 1,073,741,824
        // bytes that gives 262,144 free blocks and twice that in total; each count is capped at
        // Integer.MAX_VALUE, so the int cast cannot wrap.
        long blocks = bytes / 4096;
        ShadowStatFs.registerStats(application().getFilesDir(), (int) Math.min(blocks * 2, Integer.MAX_VALUE),
                (int) Math.min(blocks, Integer.MAX_VALUE), (int) Math.min(blocks, Integer.MAX_VALUE));
        return this;
    }

    /** Launches ApplicationLoaderActivity with the launcher intent and runs until the app settles. */
    public RunningApp launch() {
        // Setting the system property start.log sends Robolectric's log to standard output.
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        if (!diskGiven) {
            // The device's disk is this machine's: StatFs reports its real free space.
            File files = application().getFilesDir();
            withFreeSpace(files.getUsableSpace());
        }
        // the device's camera and decoder: the scanner stand-in of stubs/scanner
        shadowOf(application().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(application(), ApplicationLoaderActivity.class.getName());
        // setup() takes the loader through create, start and resume, and it becomes the first
        // entry of started.
        started.add(Robolectric.buildActivity(ApplicationLoaderActivity.class, launcher).setup());
        // the startup tasks run on a background thread: wait for the loader to hand over (or to
        // ask the user something)
        long spent = 0;
        // Polls in 250 ms steps for at most 120 s and stops once another activity is on top or a
        // dialog shows. A final settle of up to 10 s then lets the next screen finish.
        while (spent < 120_000 && current() instanceof ApplicationLoaderActivity && !dialogShown()) {
            settle(STEP_MS);
            spent += STEP_MS;
        }
        return settle(10_000);
    }

    /** Sends a broadcast (navigation action, smart action) as the app does, then settles. */
    public RunningApp broadcast(Intent intent) {
        // The broadcast is sent from the current activity, and its receivers run when settle idles
        // the main looper.
        current().sendBroadcast(intent);
        return settle(10_000);
    }

    /**
     * Taps the view of the current screen (or of its action bar) whose id has this name, as a
     * finger does, then settles while the window draws its frames (a drawer slides open, ...).
     */
    public RunningApp tap(String idName) {
        // Resolves the id by name among the app's own resources, then searches the whole decor
        // view, action bar included.
        int id = application().getResources().getIdentifier(idName, "id", application().getPackageName());
        View view = current().getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " on " + current());
        }
        view.performClick();
        // Eight 250 ms steps, each followed by a full draw into a throwaway bitmap, give
        // animations about 2 s of frames. The bitmap is at least 1×1 because createBitmap rejects
        // a zero size.
        for (int frame = 0; frame < 8; frame++) {
            settle(STEP_MS);
            View decor = current().getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888)));
        }
        return settle(10_000);
    }

    /**
     * Runs the main looper (and with it the splash timers, AsyncTask results and broadcasts),
     * starts each activity and runs each service that the app asks for, until nothing is left to
     * do or the time is out.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RunningApp settle(long maxMillis) {
        // Stops when the time is spent or after 8 quiet steps in a row, which is 2 s of looper
        // time with nothing started, resumed or pending. Any event resets quiet to 0.
        long spent = 0;
        int quiet = 0;
        while (spent < maxMillis && quiet < 8) {
            // idleFor advances the main looper's clock by one step and runs what falls due, so
            // timers fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(STEP_MS));
            spent += STEP_MS;
            // Activity starts are recorded on the application and on each activity. The
            // application's start is taken first, and only one start is handled per step.
            Intent next = shadowOf(application()).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : started) {
                if (next == null) {
                    next = shadowOf(c.get()).getNextStartedActivity();
                }
            }
            // withAppActivity gives null for an intent that no activity of the app answers; such
            // an intent goes to handedToOtherApps below.
            Intent explicit = next == null ? null : withAppActivity(next);
            if (explicit != null) {
                quiet = 0;
                IntentForResult forResult;
                // Drains the current activity's for-result starts into requestCodes, which is
                // keyed by identity, so the intent just taken is matched to its own request code.
                // A plain start finds no entry and gets null.
                while ((forResult = shadowOf(current()).getNextStartedActivityForResult()) != null) {
                    requestCodes.put(forResult.intent, forResult.requestCode);
                }
                Integer requestCode = requestCodes.remove(next);
                // The caller is read before the new activity is set up, because current() returns
                // the new one afterwards.
                Activity caller = current();
                try {
                    Class<? extends Activity> type = (Class) Class.forName(explicit.getComponent().getClassName());
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, explicit);
                    // as on a device, it goes on top of the app's task: its root when no screen is open
                    shadowOf(controller.get()).setIsTaskRoot(caller.isFinishing() || caller.isDestroyed());
                    // The caller is paused before the new activity is created, matching the order
                    // of callbacks on a device.
                    pauseTop();
                    started.add(controller.setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                // Only starts made with a non-negative request code wait for a result. The entry
                // records the caller, the original intent and the new activity.
                if (requestCode != null && requestCode >= 0) {
                    waitingForResult.add(new Object[]{caller, next, started.get(started.size() - 1).get()});
                }
            } else if (next != null) {
                quiet = 0;
                handedToOtherApps.add(next);
            } else if (runServices && runNextStartedService()) {
                quiet = 0;
            } else if (!resumeTop() && !backgroundWorkPending()) {
                quiet++;
            }
            // Each step ends by delivering the results of finished activities and giving
            // background threads 20 ms of real time.
            deliverResults();
            pauseForBackgroundThreads();
        }
        return this;
    }

    private void pauseTop() {
        for (ActivityController<? extends Activity> c : started) {
            // Pauses the top activity unless it is finishing or already paused, so it is never
            // paused twice.
            if (c.get() == current() && !c.get().isFinishing() && !paused.contains(c)) {
                paused.add(c.pause());
            }
        }
    }

    private boolean resumeTop() {
        // Resumes at most one activity: the paused one that is current again because the one over
        // it finished. Returning from inside the loop keeps the removal from disturbing the
        // iteration.
        for (ActivityController<? extends Activity> c : paused) {
            if (c.get() == current()) {
                paused.remove(c);
                c.resume();
                return true;
            }
        }
        return false;
    }

    /** The intent itself when it names an activity, the app's activity that answers it, or null. */
    private Intent withAppActivity(Intent intent) {
        if (intent.getComponent() != null) {
            return intent;
        }
        ResolveInfo answer = application().getPackageManager().resolveActivity(intent, 0);
        // An implicit intent counts as the app's only when the best match lies in the app's own
        // package; otherwise it is treated as going to another app.
        if (answer == null || !application().getPackageName().equals(answer.activityInfo.packageName)) {
            return null;
        }
        // Returns a copy made explicit, so the original intent stays as the app sent it.
        return new Intent(intent).setClassName(answer.activityInfo.packageName, answer.activityInfo.name);
    }

    /** Hands the result of each finished activity started for a result to the activity that asked. */
    private void deliverResults() {
        // Walks backwards so that removing an entry does not skip the next one. The caller
        // receives the answering activity's result code and data through its shadow.
        for (int i = waitingForResult.size() - 1; i >= 0; i--) {
            Object[] waiting = waitingForResult.get(i);
            Activity answering = (Activity) waiting[2];
            if (answering.isFinishing()) {
                waitingForResult.remove(i);
                shadowOf((Activity) waiting[0]).receiveResult((Intent) waiting[1],
                        shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
            }
        }
    }

    /**
     * The intents that the app started for other apps of the device (browser, dialer, mail,
     * chooser), oldest first.
     */
    public List<Intent> handedToOtherApps() {
        // Returns the live list, not a copy, so it keeps growing as the app hands out more
        // intents.
        return handedToOtherApps;
    }

    /**
     * Runs the next service that the app started (all of its services are IntentServices) as the
     * device does: created, started, its intent handled on its own thread, then destroyed once it
     * stops itself.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean runNextStartedService() {
        // Takes one recorded service start per call. Services that are not IntentServices are
        // consumed without running but still count as work done.
        Intent service = shadowOf(application()).getNextStartedService();
        if (service == null) {
            return false;
        }
        try {
            Class<?> type = Class.forName(service.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                ServiceController<?> controller = Robolectric.buildService((Class) type, service).create().startCommand(0, 1);
                // The handler thread's looper is read from IntentService's private field
                // mServiceLooper and idled, which handles the intent within this call.
                Field looper = IntentService.class.getDeclaredField("mServiceLooper");
                looper.setAccessible(true);
                shadowOf((Looper) looper.get(controller.get())).idle();
                // The service is destroyed only if it stopped itself; otherwise it stays created.
                if (shadowOf(controller.get()).isStoppedBySelf()) {
                    controller.destroy();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (RuntimeException e) {
            // on a device the crash would stop the app; here it is reported and the test goes on
            System.err.println("Service " + service.getComponent().getClassName() + " crashed:");
            e.printStackTrace();
        }
        return true;
    }

    private boolean backgroundWorkPending() {
        // a progress dialog on screen: the app waits for work on a thread of its own
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Work is pending when the main looper still has due tasks or a ProgressDialog is showing.
        return !shadowOf(Looper.getMainLooper()).isIdle() || (dialog instanceof ProgressDialog && dialog.isShowing());
    }

    private void pauseForBackgroundThreads() {
        try {
            // This is a real sleep, not looper time, so threads the app started outside the looper
            // get a moment to post their results.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Fills the login form of the login page shown and posts it as the page's script
     * (js/loginTemplate.js) does through the JS bridge, then waits for the answer.
     */
    public RunningApp postLoginForm(String login, String password) {
        // The login page is the first WebView found depth-first in the current window.
        WebView page = webView(current().getWindow().getDecorView());
        if (page == null) {
            throw new IllegalStateException("No login page is shown but " + current());
        }
        // The bridge is the object the page registered under the name bridge, and calling it from
        // Java skips running the page's script.
        JavascriptInterface bridge = (JavascriptInterface) shadowOf(page).getJavascriptInterface("bridge");
        ShadowToast.reset();
        try {
            // The JSON names the submit_form function with the doLogin action and the two fields.
            // login and password are inserted unescaped, so they must contain no quotes or
            // backslashes.
            bridge.makeCall("{\"function\":\"submit_form\",\"formAction\":\"file:///android_asset/#doLogin\",\"form\":["
                    + "{\"name\":\"username\",\"id\":\"username\",\"value\":\"" + login + "\"},"
                    + "{\"name\":\"password\",\"id\":\"password\",\"value\":\"" + password + "\"}]}");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        awaitToast();
        return settle(2_000);
    }

    /** Settles until a toast shows (the answer of background work), for 20 s at most; its text. */
    public String awaitToast() {
        // Waits at most 40 rounds of 500 ms and returns null when no toast shows. An earlier toast
        // also counts, so callers reset ShadowToast first.
        for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
            settle(STEP_MS * 2);
        }
        return lastToast();
    }

    private WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user leaves the app for the device's home screen, then comes back to the screen shown. */
    public RunningApp leaveAndComeBack() {
        Activity shown = current();
        for (ActivityController<? extends Activity> c : started) {
            // Pauses and stops every live activity once, tracking them in stopped. Only the one
            // shown is then restarted and resumed; the others stay stopped.
            if (!c.get().isDestroyed() && stopped.add(c.get())) {
                c.pause().stop();
            }
        }
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == shown) {
                stopped.remove(shown);
                c.restart().resume();
            }
        }
        return settle(2_000);
    }

    /** Clicks the shown text (in the dialog on top, else on the screen) as UserActions.tap does, then settles. */
    public RunningApp click(String text) {
        UserActions.tap(this, text);
        return settle(10_000);
    }

    /** Opens the options menu of the current screen and chooses the entry with this title, then settles. */
    public RunningApp chooseMenuItem(String title) {
        Activity activity = current();
        // A fresh RoboMenu is filled by the activity's own create and prepare callbacks on each
        // call, so the entries reflect the current state. Titles are compared as strings.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                activity.onOptionsItemSelected(menu.getItem(i));
                return settle(10_000);
            }
        }
        throw new IllegalStateException("No menu entry " + title + " in " + activity);
    }

    /** The text of the latest toast (a plain one or the app's rich toast), or null. */
    public String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A plain toast gives its text directly. A toast built from a custom view gives null here,
        // so its visible texts are joined with spaces instead.
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return String.join(" ", texts);
    }

    /** The topmost activity that is not finishing. */
    public Activity current() {
        // Scans newest first. When every activity is finishing or destroyed it returns the newest
        // anyway, and with none started the get throws IndexOutOfBoundsException.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return started.get(started.size() - 1).get();
    }

    /** Each activity started so far, oldest first. */
    public List<Activity> activities() {
        List<Activity> activities = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) {
            activities.add(c.get());
        }
        return activities;
    }

    private boolean dialogShown() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * The statistics that the app has sent so far (intents to its statistics service), each as
     * "action from parameter1 parameter2".
     */
    public List<String> statistics() {
        List<String> statistics = new ArrayList<>();
        // The shadow keeps every started service intent, run or not, and those with a stat_action
        // extra are the statistics. A missing extra prints as "null", and trim removes spaces only
        // at the ends.
        for (Intent service : shadowOf(application()).getAllStartedServices()) {
            if (service.hasExtra("stat_action")) {
                statistics.add((service.getStringExtra("stat_action") + " " + service.getStringExtra("stat_action_from")
                        + " " + service.getStringExtra("stat_action_parameter_1") + " "
                        + service.getStringExtra("stat_action_parameter_2")).trim());
            }
        }
        return statistics;
    }

    /** The first column of the first row that this SQL gives on the app's show database, or null. */
    public String queryShowDatabase(String sql) {
        // Opens show.en_US.sqlite read-only on each call and closes it afterwards, even when the
        // query fails.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(application().getDatabasePath("show.en_US.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** The texts that the current screen shows, top to bottom. */
    public List<String> visibleTexts() {
        // The screen's texts come first, then those of a showing dialog, both in depth-first view
        // order.
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree. Blank texts are skipped and the
        // others are trimmed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the current window into a PNG file. */
    public File screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file must have a parent folder, which is created first. PNG is lossless, so the
        // quality value 100 has no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
