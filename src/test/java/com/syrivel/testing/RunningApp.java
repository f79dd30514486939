package com.syrivel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric as a user does: launches the manifest's launcher, lets the
 * background work and the splash finish, and follows each activity that the app starts.
 */
public class RunningApp {

    private static final long STEP_MS = 250;

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private final List<Intent> elsewhere = new ArrayList<>();

    /** The screen in front: the others are paused while it covers them, as on a device. */
    private ActivityController<? extends Activity> resumed;

    public Application application() {
        return RuntimeEnvironment.getApplication();
    }

    private boolean diskGiven;

    /** Gives the device's files folder this much free space (StatFs). */
    public RunningApp withFreeSpace(long bytes) {
        diskGiven = true;
        long blocks = bytes / 4096;
        ShadowStatFs.registerStats(application().getFilesDir(), (int) Math.min(blocks * 2, Integer.MAX_VALUE),
                (int) Math.min(blocks, Integer.MAX_VALUE), (int) Math.min(blocks, Integer.MAX_VALUE));
        return this;
    }

    /** Launches ApplicationLoaderActivity with the launcher intent and runs until the app settles. */
    public RunningApp launch() {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        registerReceiversOfDataFilters();
        if (!diskGiven) {
            // The device's disk is this machine's: StatFs reports its real free space.
            File files = application().getFilesDir();
            withFreeSpace(files.getUsableSpace());
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(application(), ApplicationLoaderActivity.class.getName());
        resumed = Robolectric.buildActivity(ApplicationLoaderActivity.class, launcher).setup();
        started.add(resumed);
        // the startup tasks run on a background thread: wait for the loader to hand over
        long spent = 0;
        while (spent < 120_000 && current() instanceof ApplicationLoaderActivity) {
            settle(STEP_MS);
            spent += STEP_MS;
        }
        return settle(10_000);
    }

    /**
     * Robolectric registers the manifest's receivers under their actions alone, so a broadcast that
     * carries data (a smart action: scheme://name/arg) would reach none: the receivers whose filters
     * name a data scheme are registered once more with those filters, as the device matches them.
     */
    private void registerReceiversOfDataFilters() {
        try {
            android.content.pm.PackageManager packages = application().getPackageManager();
            for (android.content.pm.ActivityInfo receiver : packages.getPackageInfo(application().getPackageName(),
                    android.content.pm.PackageManager.GET_RECEIVERS).receivers) {
                for (android.content.IntentFilter filter : shadowOf(packages).getIntentFiltersForReceiver(
                        new android.content.ComponentName(application(), receiver.name))) {
                    if (filter.countDataSchemes() > 0) {
                        application().registerReceiver((android.content.BroadcastReceiver) Class.forName(receiver.name)
                                .getDeclaredConstructor().newInstance(), filter);
                    }
                }
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a broadcast (navigation action, smart action) as the app does, then settles. */
    public RunningApp broadcast(Intent intent) {
        current().sendBroadcast(intent);
        return settle(10_000);
    }

    /**
     * Taps the view of the current screen (or of its action bar) whose id has this name, as a
     * finger does, then settles while the window draws its frames (a drawer slides open, ...).
     */
    public RunningApp tap(String idName) {
        int id = application().getResources().getIdentifier(idName, "id", application().getPackageName());
        View view = current().getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " on " + current());
        }
        view.performClick();
        for (int frame = 0; frame < 8; frame++) {
            settle(STEP_MS);
            View decor = current().getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888)));
        }
        return settle(10_000);
    }

    /**
     * Runs the main looper (and with it the splash timers, AsyncTask results and broadcasts) and
     * starts each activity that the app asks for, until nothing is left to do or the time is out.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RunningApp settle(long maxMillis) {
        long spent = 0;
        int quiet = 0;
        while (spent < maxMillis && quiet < 8) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(STEP_MS));
            spent += STEP_MS;
            Intent next = shadowOf(application()).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : started) {
                Intent fromActivity = shadowOf(c.get()).getNextStartedActivity();
                if (next == null) {
                    next = fromActivity;
                }
            }
            if (next != null && next.getComponent() == null) {
                elsewhere.add(next);
            }
            if (next != null && next.getComponent() != null) {
                quiet = 0;
                try {
                    Class<? extends Activity> type = (Class) Class.forName(next.getComponent().getClassName());
                    if (resumed != null) {
                        resumed.pause();
                    }
                    resumed = Robolectric.buildActivity(type, next).setup();
                    started.add(resumed);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else if (resumed != null && resumed.get().isFinishing() && front() != resumed) {
                // the screen in front has closed: the one it covered shows again
                quiet = 0;
                resumed.pause();
                resumed = front().resume();
            } else if (!backgroundWorkPending()) {
                quiet++;
            }
            pauseForBackgroundThreads();
        }
        return this;
    }

    private boolean backgroundWorkPending() {
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    private void pauseForBackgroundThreads() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The screens that the app has started so far, in order (closed ones too). */
    public List<Class<? extends Activity>> screens() {
        List<Class<? extends Activity>> screens = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : started) {
            screens.add(controller.get().getClass());
        }
        return screens;
    }

    /** The activities of other apps (chooser, mail, browser) that the app has asked for so far. */
    public List<Intent> startedElsewhere() {
        return elsewhere;
    }

    private ActivityController<? extends Activity> front() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isFinishing() && !started.get(i).get().isDestroyed()) {
                return started.get(i);
            }
        }
        return started.get(started.size() - 1);
    }

    /** The topmost activity that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return started.get(started.size() - 1).get();
    }

    /**
     * The statistics that the app has sent so far (intents to its statistics service), each as
     * "action from parameter1 parameter2".
     */
    public List<String> statistics() {
        List<String> statistics = new ArrayList<>();
        for (Intent service : shadowOf(application()).getAllStartedServices()) {
            if (service.hasExtra("stat_action")) {
                statistics.add((service.getStringExtra("stat_action") + " " + service.getStringExtra("stat_action_from")
                        + " " + service.getStringExtra("stat_action_parameter_1") + " "
                        + service.getStringExtra("stat_action_parameter_2")).trim());
            }
        }
        return statistics;
    }

    /** The texts that the current screen shows, top to bottom. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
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
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
