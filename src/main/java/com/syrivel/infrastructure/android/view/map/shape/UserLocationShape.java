/*
 * Draws the user's location marker: an accuracy circle around the position with an icon on top.
 * The GeolocationPosition reports through a callback whether a bearing is known. If it is, the
 * icon is rotated by that bearing; otherwise a separate no-bearing image is used.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class UserLocationShape extends OpenGLBasedShape {

    /**
     * These are ARGB values of the same hue: the border's alpha byte is FF (opaque) and the fill's
     * is AA (partly transparent).
     */
    private static final int CIRCLE_BORDER_COLOR = 0xFF8EB6F5;
    private static final int CIRCLE_FILL_COLOR = 0xAA8EB6F5;
    private final ShapeFactory shapeFactory;
    private float accuracy;
    private final int imageIDWithBearing;
    private final MapPosition coordinates;
    private GeolocationPosition position;

    private int imageIDWithoutBearing;

    public UserLocationShape(GLMapView mapView, ShapeFactory shapeFactory, MapPosition coordinates, GeolocationPosition position, float accuracy, int imageIDWithBearing, int imageIDWithoutBearing) {
        super(mapView);
        this.shapeFactory = shapeFactory;
        this.position = position;
        this.accuracy = accuracy;
        this.imageIDWithBearing = imageIDWithBearing;
        this.coordinates = coordinates;
        this.imageIDWithoutBearing = imageIDWithoutBearing;
    }

    protected void buildShapes() {
        final PointF center = new PointF(coordinates.getX(), coordinates.getY());
        // The circle is queued first, so it is added to the view before the icon. The accuracy
        // value is passed unchanged to createCircle.
        addShape(shapeFactory.createCircle(center, accuracy, CIRCLE_BORDER_COLOR, CIRCLE_FILL_COLOR));

        // The icon is queued from whichever callback the position invokes. The base draw adds the
        // queue right after buildShapes returns, so an icon queued after that point would wait for
        // the next draw.
        position.applyBearing(new GeolocationPosition.BearingStrategy() {

            public void rotate(float bearing) {
                addShape(shapeFactory.createNotScalableImage(imageIDWithBearing, center, bearing));
            }

            public void noBearingAvailable() {
                addShape(shapeFactory.createNotScalableImage(imageIDWithoutBearing, center));

            }

        });
    }
}
