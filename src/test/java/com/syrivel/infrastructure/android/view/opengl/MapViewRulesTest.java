/*
 * Checks how the map view's render state maps between screen and floorplan coordinates, and how
 * ColorUtils splits a packed colour into the float channels GL takes.
 */
package com.syrivel.infrastructure.android.view.opengl;

import static org.junit.Assert.assertEquals;

import com.syrivel.infrastructure.android.view.map.utils.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen and map coordinates of the map view, and the colours given to GL. */
@RunWith(RobolectricTestRunner.class)
public class MapViewRulesTest {

    @Test
    public void aScreenPointIsTheMapPointTheRendererDrewThere() {
        // a 1000 x 600 floorplan on a 320 x 422 surface, zoomed to 0.64 on (300, 150)
        RenderStateWrapper state = new RenderStateWrapper();
        state.onInit(320, 422);
        state.setSurfaceWidth(1000);
        state.setSurfaceHeight(600);
        state.setMinScale(0.32f);
        state.setPadding(211, 160);
        state.setScale(0.64f);
        state.centerOnSurfacePoint(300, 150);

        // the renderer translates by the strategy's origin, then scales
        float screenX = state.getCurrentStrategy().computeX(0, 0) + 300 * state.getScale();
        float screenY = state.getCurrentStrategy().computeY(0, 0) + 150 * state.getScale();
        assertEquals(160f, screenX, 0.5f);
        assertEquals(211f, screenY, 0.5f);
        GLPointF tapped = new GLPointF(160, 211);
        // Converting the screen point back must give the original map point again, within one
        // unit.
        state.convertCoordinateFromScreenPoint(tapped);
        assertEquals(300f, tapped.getX(), 1f);
        assertEquals(150f, tapped.getY(), 1f);

        // never below the smallest scale
        state.focusOn(500, 300, 0.1f);
        // The requested 0.1 is below the minimum scale of 0.32, so the scale is held at 0.32.
        assertEquals(0.32f, state.getScale(), 0.001f);
    }

    @Test
    public void colourChannelsAreReadAsArgb() {
        int color = 0xFF1976D2;
        // The top byte is alpha, so red is the next byte: 0x19 / 255 is about 0.098.
        assertEquals(0x19 / 255f, ColorUtils.getRedFloat(color), 0.001f);
        assertEquals(0x76 / 255f, ColorUtils.getGreenFloat(color), 0.001f);
        assertEquals(0xD2 / 255f, ColorUtils.getBlueFloat(color), 0.001f);
    }
}
