/*
 * Stand-in for the native texture upload of android.opengl.GLUtils (no GL driver under
 * Robolectric): texImage2D records the upload, with the bitmap's size, on the RecordingGL of the
 * frame being drawn by ShadowGLSurfaceView. Set in robolectric.properties (shadows=...).
 */
package com.syrivel.stub.opengl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLUtils.class)
public class ShadowGLUtils {

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        if (bitmap == null) {
            throw new NullPointerException("texImage2D can't be used with a null Bitmap");
        }
        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("bitmap is recycled");
        }
        // An upload made outside a frame drawn by ShadowGLSurfaceView is not recorded.
        if (ShadowGLSurfaceView.drawing != null) {
            ShadowGLSurfaceView.drawing.record("texImage2D", target, level, bitmap.getWidth(), bitmap.getHeight(), border);
        }
    }
}
