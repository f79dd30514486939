/*
 * Drives the map page in Robolectric tests along the same paths a user takes: it opens pages by
 * navigation broadcast, touches the GL surface, clicks menu buttons and chooses items in dialogs.
 * What was drawn is known only from the GL calls that RecordingGL records. lastFrame cuts that
 * record at the last glClear, and transform and linesDrawn read only that slice. This lets tapMap
 * turn floorplan coordinates into screen pixels using the scale and offset of the frame most
 * recently drawn. Every action ends by letting the app settle and returns this, so the steps of a
 * test can be chained.
 */
package com.syrivel.infrastructure.android.activity.map;

import static com.syrivel.testing.UserActions.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.view.opengl.ShapeSurfaceView;
import com.syrivel.stub.opengl.RecordingGL;
import com.syrivel.stub.opengl.ShadowGLSurfaceView;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.UserActions;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The map page as the user sees it: its GL surface (drawn by the OpenGL stand-in), menu buttons and taps. */
class MapScreen {

    /**
     * Shared by every query below; the activity, surface and GL record are looked up through it on
     * each call, so a screen object follows whatever activity is on top after navigation.
     */
    final RunningApp app;

    MapScreen(RunningApp app) {
        this.app = app;
    }

    /** Starts the app and opens a page through the app's navigation broadcast, as the home grid does. */
    static MapScreen open(String pageId) {
        RunningApp app = new RunningApp().launch();
        // setPackage limits delivery of the broadcast to the app's own package, so only its
        // receivers can act on the page id.
        app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, pageId));
        return new MapScreen(app);
    }

    /** Opens a page again in the running app. */
    static MapScreen reopen(MapScreen screen, String pageId) {
        // Unlike open, no new app is launched, so whatever earlier steps left behind (sign-in,
        // selections) stays in place; the same screen object is returned.
        screen.app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(screen.app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, pageId));
        return screen;
    }

    Activity activity() {
        return app.current();
    }

    ShapeSurfaceView surface() {
        // Searched in the decor view of the activity on top at the time of the call, so a surface
        // rebuilt by navigation is found again.
        return find(activity().getWindow().getDecorView(), ShapeSurfaceView.class);
    }

    RecordingGL gl() {
        return ShadowGLSurfaceView.of(surface()).getGL();
    }

    /** The GL calls of the last frame drawn. */
    List<RecordingGL.Call> lastFrame() {
        // The loop keeps overwriting start, so it ends at the last glClear. For calls [glClear, A,
        // glClear, B], start becomes 2 and the result is [glClear, B]. With no glClear at all,
        // start stays 0 and the whole record is returned.
        List<RecordingGL.Call> calls = gl().calls();
        int start = 0;
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).name.equals("glClear")) {
                start = i;
            }
        }
        return calls.subList(start, calls.size());
    }

    /** Scale and offset of the last frame: screen = map * scale + offset. */
    float[] transform() {
        // Index 0 holds the scale and indices 1 and 2 hold the x and y offsets; all stay 0 when
        // the frame has no matching call. When a call appears more than once, the last one wins.
        // Only the first argument of glScalef is read, so the x scale is used for both axes.
        float[] t = new float[3];
        for (RecordingGL.Call call : lastFrame()) {
            if (call.name.equals("glTranslatef")) {
                t[1] = call.floatArg(0);
                t[2] = call.floatArg(1);
            } else if (call.name.equals("glScalef")) {
                t[0] = call.floatArg(0);
            }
        }
        return t;
    }

    /** A finger tap on the map at this point of the floorplan (map units). */
    MapScreen tapMap(float mapX, float mapY) {
        float[] t = transform();
        // With scale 2 and offset (10, 20), the map point (5, 5) becomes the screen point (5*2+10,
        // 5*2+20) = (20, 30).
        return tapScreen(mapX * t[0] + t[1], mapY * t[0] + t[2]);
    }

    MapScreen tapScreen(float x, float y) {
        // Both events share the same down time, and the up event comes 50 ms after the down.
        long down = SystemClock.uptimeMillis();
        View surface = surface();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once the double-tap time is over
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        // Gives the app time to process the tap, after the looper has already been idled past the
        // double-tap time.
        app.settle(2_000);
        return this;
    }

    /** A one-finger drag on the map, in screen pixels. */
    MapScreen drag(float fromX, float fromY, float toX, float toY) {
        // Traced for a drag from (0, 0) to (100, 40): down at t, moves to (25, 10), (50, 20), (75,
        // 30) and (100, 40) at t+400 through t+700, a resting move at t+1990, then up at t+2000.
        long t = SystemClock.uptimeMillis();
        View surface = surface();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 + i * 100, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, 0));
        }
        // the finger rests before it leaves the screen: no fling
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 1990, MotionEvent.ACTION_MOVE, toX, toY, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, toX, toY, 0));
        app.settle(2_000);
        return this;
    }

    /** Clicks the map menu button that shows this drawable. */
    MapScreen clickMenu(int drawable) {
        // The search is depth-first, so when several buttons show the same drawable, the first one
        // in child order is clicked.
        ImageButton button = findButton(activity().getWindow().getDecorView(), drawable);
        if (button == null) {
            throw new AssertionError("no map menu button with drawable " + drawable);
        }
        button.performClick();
        app.settle(3_000);
        return this;
    }

    MapScreen clickView(int id) {
        activity().findViewById(id).performClick();
        app.settle(3_000);
        return this;
    }

    private static ImageButton findButton(View view, int drawable) {
        // Matches on the resource id the button's drawable was created from. Buttons without a
        // drawable are skipped, so the shadow is never asked about a null.
        if (view instanceof ImageButton && ((ImageButton) view).getDrawable() != null
                && shadowOf(((ImageButton) view).getDrawable()).getCreatedFromResId() == drawable) {
            return (ImageButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageButton found = findButton(((ViewGroup) view).getChildAt(i), drawable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialog or menu on top, top to bottom. */
    List<String> texts() {
        return app.visibleTexts();
    }

    /** Chooses this item of the context menu or list dialog on top. */
    MapScreen choose(String item) {
        // Acts on the most recently shown dialog. Items are compared by their String.valueOf text,
        // the first equal item is clicked by its position, and none of the rows needs to be on
        // screen.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                shadowOf(list).performItemClick(i);
                app.settle(3_000);
                return this;
            }
        }
        // The message lists the visible texts, so a failure shows what was offered instead.
        throw new AssertionError("no item " + item + " in " + texts());
    }

    /** Picks this location (booth, exhibitor or room title) in the location list of the dialog on top. */
    MapScreen pickLocation(String title) {
        UserActions.pickLocation(app, title);
        return this;
    }

    /** Clicks the button or line that shows this text, in the dialog on top or else on the screen. */
    MapScreen clickText(String text) {
        UserActions.tap(app, text);
        app.settle(3_000);
        return this;
    }

    /** The lines drawn in the last frame (routes), as their numbers of points. */
    List<Integer> linesDrawn() {
        // Each entry is the second argument of glDrawElements, its count of indices, and only for
        // GL_LINE_STRIP draws. Shapes drawn in any other mode are not counted, and there is one
        // entry per strip, in drawing order.
        List<Integer> lines = new java.util.ArrayList<>();
        for (RecordingGL.Call call : lastFrame()) {
            if (call.name.equals("glDrawElements") && call.intArg(0) == javax.microedition.khronos.opengles.GL10.GL_LINE_STRIP) {
                lines.add(call.intArg(1));
            }
        }
        return lines;
    }

    /** Sends a smart action as a page or link of the app does. */
    MapScreen smartAction(String action) {
        // handed to the app's receiver of the manifest (Robolectric does not match its data scheme)
        new com.syrivel.smartaction.android.SmartActionReceiver().onReceive(app.application(),
                NavigationIntentFactory.newSmartActionIntent(action, app.application()));
        // Waits longer than the other actions before returning.
        app.settle(5_000);
        return this;
    }
}
