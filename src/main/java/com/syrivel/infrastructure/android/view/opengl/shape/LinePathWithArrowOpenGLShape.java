/*
 * Builds a composite shape from one line path plus direction arrows, all held in the inherited
 * shape stack. The points are first simplified so that straight horizontal or vertical runs
 * collapse to their ends. The factory then creates the line, and a triangle at the midpoint of
 * each long segment pointing along it.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class LinePathWithArrowOpenGLShape extends OpenGLShapeStack {

    /**
     * Only segments longer than 250 path units get an arrow.
     */
    public static final int MIN_DISTANCE_FOR_ARROW = 250;
    public static final int SOUTH_DIRECTION = 180;
    public static final int NORTH_DIRECTION = 0;
    public static final int EAST_DIRECTION = 90;
    public static final int WEST_DIRECTION = 270;
    public static final int TRIANGLE_SIZE = 15;

    private List<PointF> points;
    private int lineColor;
    private float lineWidth;
    private ShapeFactory factory;

    public LinePathWithArrowOpenGLShape(PointF[] points,
                                        int lineColor,
                                        float lineWidth,
                                        ShapeFactory factory){

        this.factory = factory;
        this.points = simplifyPoints(points);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;

        buildShapes();
    }

    private void buildShapes(){
        OpenGLShape line = factory.createLinePath(points.toArray(new PointF[0]), lineColor, this.lineWidth);
        this.addShape(line);
        // The loop starts at the second point, so the first segment never gets an arrow.
        for(int i = 1; i < points.size()-1; ++i){
            PointF start = points.get(i);
            PointF end = points.get(i+1);

            if(GeometryUtils.distance(start, end) > MIN_DISTANCE_FOR_ARROW){
                PointF middlePoint = GeometryUtils.midPoint(start, end);
                OpenGLShape arrow = factory.createTriangle(middlePoint, TRIANGLE_SIZE, getArrowDirection(start, end), lineColor);
                this.addShape(arrow);
            }
        }
    }

    /**
     * A segment with equal x is vertical: increasing y gives SOUTH and anything else gives NORTH.
     * Every other segment is judged by x alone, so (0,0) to (300,40) gives EAST.
     */
    private int getArrowDirection(PointF s, PointF e) {
        if(s.x == e.x){
            return s.y < e.y ? SOUTH_DIRECTION : NORTH_DIRECTION;
        } else {
            return s.x > e.x ? WEST_DIRECTION: EAST_DIRECTION;
        }
    }


    /**
     * Drops the points that only continue a horizontal or vertical run
     * started by the previous kept point; the last point is always kept.
     */
    private List<PointF> simplifyPoints(PointF[] path){

        List<PointF> cleanPoints = new ArrayList<PointF>();
        boolean isligned_x = false;
        boolean isligned_y = false;
        // For (0,0), (0,10), (0,20), (5,20), the loop keeps (0,0) and (0,20), because (0,10)
        // continues the vertical run from (0,0). The flags keep their values across skipped
        // points.
        for(int i = 0; i < path.length - 1;++i){

            PointF pdest = path[i+1];
            if(isligned_x && path[i].x == pdest.x) continue;
            if(isligned_y && path[i].y == pdest.y) continue;

            PointF point = path[i];
            isligned_x = point.x == pdest.x;
            isligned_y = point.y == pdest.y;
            cleanPoints.add(point);
        }

        // The loop adds only the start of each kept segment, so the end point is appended here.
        cleanPoints.add(path[path.length - 1]);
        return cleanPoints;
    }


}
