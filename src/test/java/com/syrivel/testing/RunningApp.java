package com.syrivel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.ProgressDialog;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric as a user does: launches the manifest's launcher, lets the
 * background work and the splash finish, and follows each activity that the app starts.
 */
public class RunningApp {

    private static final long STEP_MS = 250;

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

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
        if (!diskGiven) {
            // The device's disk is this machine's: StatFs reports its real free space.
            File files = application().getFilesDir();
            withFreeSpace(files.getUsableSpace());
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(application(), ApplicationLoaderActivity.class.getName());
        started.add(Robolectric.buildActivity(ApplicationLoaderActivity.class, launcher).setup());
        // the startup tasks run on a background thread: wait for the loader to hand over (or to
        // ask the user something)
        long spent = 0;
        while (spent < 120_000 && current() instanceof ApplicationLoaderActivity && !dialogShown()) {
            settle(STEP_MS);
            spent += STEP_MS;
        }
        return settle(10_000);
    }

    /** Sends a broadcast (navigation action, smart action) as the app does, then settles. */
    public RunningApp broadcast(Intent intent) {
        current().sendBroadcast(intent);
        return settle(10_000);
    }

    /**
     * Runs the main looper (and with it the splash timers, AsyncTask results and broadcasts),
     * starts each activity and runs each service that the app asks for, until nothing is left to
     * do or the time is out.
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
            if (next != null && next.getComponent() != null) {
                quiet = 0;
                try {
                    Class<? extends Activity> type = (Class) Class.forName(next.getComponent().getClassName());
                    started.add(Robolectric.buildActivity(type, next).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else if (runNextStartedService()) {
                quiet = 0;
            } else if (!backgroundWorkPending()) {
                quiet++;
            }
            pauseForBackgroundThreads();
        }
        return this;
    }

    /**
     * Runs the next service that the app started (all of its services are IntentServices) as the
     * device does: created, started, its intent handled on its own thread, then destroyed once it
     * stops itself.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean runNextStartedService() {
        Intent service = shadowOf(application()).getNextStartedService();
        if (service == null) {
            return false;
        }
        try {
            Class<?> type = Class.forName(service.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                ServiceController<?> controller = Robolectric.buildService((Class) type, service).create().startCommand(0, 1);
                Field looper = IntentService.class.getDeclaredField("mServiceLooper");
                looper.setAccessible(true);
                shadowOf((Looper) looper.get(controller.get())).idle();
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
        return !shadowOf(Looper.getMainLooper()).isIdle() || (dialog instanceof ProgressDialog && dialog.isShowing());
    }

    private void pauseForBackgroundThreads() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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

    private boolean dialogShown() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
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
