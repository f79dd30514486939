/*
 * Start-of-route marker: always the start drawable, unrotated and set not scalable. ShapeFactory
 * supplies its shared bitmap factory.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.android.R;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;

public class WayFindingStartMarkupOpenGLShape extends ImageOpenGLShape {

    public static final int IMAGE_RESOURCE_ID_START = R.drawable.nav_start;

    public WayFindingStartMarkupOpenGLShape(BitmapFactory imageFactory, PointF centerPoint) {
        super(imageFactory, IMAGE_RESOURCE_ID_START, centerPoint, 0.0f);
        setScalable(false);
    }
}
