/*
 * Draws meta points from a compiled shape provider as fixed-size images, reusing one shape object
 * for many points by changing the provider index. Set the provider before setCurrentImageIndex,
 * because that method reads the point's position into the shared center. Draw, isVisible and
 * hitTest then rebuild the bounds around that center using half-sizes captured after a draw. Each
 * draw picks the image from the point's type, and the filter decides which points may be shown.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;
import com.syrivel.infrastructure.android.view.map.utils.MetaPointService;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.shape.filter.MetaPointFilter;

import javax.microedition.khronos.opengles.GL10;

public class CompiledMetaPointOpenGLShape extends ImageOpenGLShape {
    private CompiledShapeProvider shapeProvider;
    private int currentImageIndex;
    private PointF center = new PointF();
    /**
     * Half of the drawn image's width and height. They stay -1 until a draw stores real values.
     */
    private float defaultWidth = -1, defaultHeight = -1;
    private boolean defaultSizeIsInit = false;
    private MetaPointFilter filter;

    public CompiledMetaPointOpenGLShape(BitmapFactory imageFactory, String imageName, RectF imageBound, MetaPointFilter filter) {
        super(imageFactory, imageName, imageBound);
        setScalable(false);
        this.filter = filter;
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper state) {
        //recompute center every time
        setCenterPoint(center);
        //set the image resource ID for the current meta point type
        setImageResID(MetaPointService.resolveMetaPointImageResID(getMetaPointType()));
        super.draw(gl, state);
        if (!defaultSizeIsInit) {
            // Stores half the drawn bounds; for example, a 64 by 32 image gives 32 and 16.
            // isVisible and hitTest use these as offsets from the center.
            defaultWidth = getBounds().width()/2;
            defaultHeight = getBounds().height()/2;
        }
    }

    public CompiledShapeProvider getShapeProvider() {
        return shapeProvider;
    }

    public void setShapeProvider(CompiledShapeProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
    }

    /**
     * Needs shapeProvider to be set, since it reads the point's coordinates from it. Changing the
     * index moves the shape to that point.
     */
    public void setCurrentImageIndex(int currentImageIndex) {
        this.currentImageIndex = currentImageIndex;
        center.y = shapeProvider.getImageY(currentImageIndex);
        center.x = shapeProvider.getImageX(currentImageIndex);
    }

    /**
     * Returns the type of the point the current index selects; draw uses it to choose the image
     * resource.
     */
    public short getMetaPointType() {
        return shapeProvider.getImageType(currentImageIndex);
    }

    @Override
    public boolean isVisible(RenderStateWrapper currentState) {
        // Update bounds around the current center
        setBounds(center.y - defaultHeight, center.x - defaultWidth, center.y + defaultHeight, center.x + defaultWidth);
        // The shape is visible only if the filter, the provider check and the base visibility test
        // all pass. The base test uses the bounds just rebuilt around the center.
        return filter.canBeRendered(this) && shapeProvider != null && super.isVisible(currentState);
    }

    @Override
    public boolean hitTest(float x, float y) {
        // Update bounds around the current center
        setBounds(center.y - defaultHeight, center.x - defaultWidth, center.y + defaultHeight, center.x + defaultWidth);
        return super.hitTest(x, y);
    }
}
