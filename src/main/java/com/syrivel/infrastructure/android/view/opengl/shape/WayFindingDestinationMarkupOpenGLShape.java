/*
 * End-of-route marker: always the destination drawable, unrotated and set not scalable.
 * ShapeFactory passes in its shared bitmap factory.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.android.R;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;

public class WayFindingDestinationMarkupOpenGLShape extends ImageOpenGLShape {

    public static final int IMAGE_RESOURCES_ID_DESTINATION = R.drawable.nav_destination;

    public WayFindingDestinationMarkupOpenGLShape(BitmapFactory imageFactory, PointF centerPoint) {
        super(imageFactory, IMAGE_RESOURCES_ID_DESTINATION, centerPoint, 0.0f);
        setScalable(false);
    }
}
