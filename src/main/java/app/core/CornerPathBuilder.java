/*
 * Builds the outline of a rectangle whose four corners and edges each come from a ShapeAppearance
 * treatment, and writes it into a caller's Path. buildPath computes every corner and edge
 * transform first. It then walks clockwise from the top-right corner, appending each corner and
 * then the edge to the next one. Each piece is drawn in its own local frame and placed by a
 * translate-then-rotate matrix. Edges that reach into a neighbouring corner, or whose treatment
 * forces it, go into a separate path that is unioned in at the end. The shared instance reuses its
 * scratch state, so one build must finish before the next begins.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class CornerPathBuilder {
    public final Matrix[] cornerTransforms;
    /**
     * Corner geometry in local coordinates, refilled by setupCornerMatrix on each build; index 0
     * is top-right, 1 bottom-right, 2 bottom-left, 3 top-left.
     */
    public final ShapePath[] corners;
    /**
     * Each edge frame is anchored at the mapped end of its corner and rotated like it, so the edge
     * starts where the corner finished.
     */
    public final Matrix[] edgeTransforms;
    /**
     * Collects edges that cross a corner; unioned into the output after all sides are appended.
     */
    public final Path cornerPath;
    public final Path edgePath;
    public final Path interiorPath;
    public final PointF tempPoint;
    public final ShapePath tempShapePath;
    public final float[] tempPoints;
    public final float[] tempPoints2;
    public final Path clipTempPath;
    /**
     * When false, every edge goes straight into the output path and no intersection tests run.
     */
    public boolean clipEnabled;

    public static final class ShapeParams {
        public final EdgeListener listener;
        public final ShapeAppearance shapeAppearance;
        public final float interpolation;
        public final RectF bounds;
        public final Path path;

        public ShapeParams(ShapeAppearance shapeAppearance, float interpolation, RectF bounds, EdgeListener listener, Path path) {
            this.listener = listener;
            this.shapeAppearance = shapeAppearance;
            this.interpolation = interpolation;
            this.bounds = bounds;
            this.path = path;
        }
    }

    public static abstract class Holder {
        public static final CornerPathBuilder instance = new CornerPathBuilder();
    }

    public static CornerPathBuilder getInstance() {
        return Holder.instance;
    }

    public CornerPathBuilder() {
        this.corners = new ShapePath[4];
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        this.tempPoint = new PointF();
        this.cornerPath = new Path();
        this.interiorPath = new Path();
        this.tempShapePath = new ShapePath();
        this.tempPoints = new float[2];
        this.tempPoints2 = new float[2];
        this.edgePath = new Path();
        this.clipTempPath = new Path();
        this.clipEnabled = true;
        for (int i = 0; i < 4; i++) {
            this.corners[i] = new ShapePath();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
    }

    public void getPath(ShapeAppearance shapeAppearance, float interpolation, RectF bounds, Path path) {
        buildPath(shapeAppearance, interpolation, bounds, null, path);
    }

    public void buildPath(ShapeAppearance shapeAppearance, float interpolation, RectF bounds, EdgeListener listener, Path path) {
        // All three paths are rewound so nothing from a previous build remains.
        path.rewind();
        this.cornerPath.rewind();
        this.interiorPath.rewind();
        this.interiorPath.addRect(bounds, Path.Direction.CW);

        ShapeParams shapeParams = new ShapeParams(shapeAppearance, interpolation, bounds, listener, path);

        // All matrices must exist before any edge is appended, because appendEdgePath for side i
        // reads the transform of corner i + 1, and for i = 3 that is corner 0.
        for (int i = 0; i < 4; ++i) {
            setupCornerMatrix(shapeParams, i);
            setupEdgeMatrix(i);
        }

        for (int i = 0; i < 4; ++i) {
            appendCornerPath(shapeParams, i);
            appendEdgePath(shapeParams, i);
        }

        path.close();
        this.cornerPath.close();

        if (!this.cornerPath.isEmpty()) {
            path.op(this.cornerPath, Path.Op.UNION);
        }
    }

    /**
     * Asks the corner treatment to fill corners[i] for a 90 degree corner with this size and
     * interpolation, then places it at the matching bounds corner. Example: i = 1 lands at (right,
     * bottom), rotated by 180 degrees.
     */
    public final void setupCornerMatrix(ShapeParams shapeParams, int i) {
        CornerSize cornerSize = getCornerTreatment(i, shapeParams.shapeAppearance);
        getCornerPathSpec(i, shapeParams.shapeAppearance).getCornerPath(this.corners[i], 90.0f, shapeParams.interpolation, shapeParams.bounds, cornerSize);
        float angle = getAngle(i);
        this.cornerTransforms[i].reset();
        getEdgePoint(i, shapeParams.bounds, this.tempPoint);
        this.cornerTransforms[i].setTranslate(this.tempPoint.x, this.tempPoint.y);
        this.cornerTransforms[i].preRotate(angle);
    }

    /**
     * Needs setupCornerMatrix(i) to have run first, since it maps that corner's end point through
     * cornerTransforms[i].
     */
    public final void setupEdgeMatrix(int i) {
        this.tempPoints[0] = this.corners[i].endX;
        this.tempPoints[1] = this.corners[i].endY;
        this.cornerTransforms[i].mapPoints(this.tempPoints);
        float angle = getAngle(i);
        this.edgeTransforms[i].reset();
        this.edgeTransforms[i].setTranslate(this.tempPoints[0], this.tempPoints[1]);
        this.edgeTransforms[i].preRotate(angle);
    }

    /**
     * The first corner opens the contour with moveTo; later ones lineTo from the previous edge's
     * end, so the outline stays connected.
     */
    public final void appendCornerPath(ShapeParams shapeParams, int i) {
        this.tempPoints[0] = this.corners[i].startX;
        this.tempPoints[1] = this.corners[i].startY;
        this.cornerTransforms[i].mapPoints(this.tempPoints);

        if (i == 0) {
            shapeParams.path.moveTo(this.tempPoints[0], this.tempPoints[1]);
        } else {
            shapeParams.path.lineTo(this.tempPoints[0], this.tempPoints[1]);
        }

        this.corners[i].applyToPath(this.cornerTransforms[i], shapeParams.path);

        if (shapeParams.listener != null) {
            shapeParams.listener.onCornerPathAppended(this.corners[i], this.cornerTransforms[i], i);
        }
    }

    /**
     * Edge i runs from the end of corner i to the start of corner (i + 1) % 4.
     */
    public final void appendEdgePath(ShapeParams shapeParams, int i) {
        int i2 = (i + 1) % 4;
        this.tempPoints[0] = this.corners[i].endX;
        this.tempPoints[1] = this.corners[i].endY;
        this.cornerTransforms[i].mapPoints(this.tempPoints);
        this.tempPoints2[0] = this.corners[i2].startX;
        this.tempPoints2[1] = this.corners[i2].startY;
        this.cornerTransforms[i2].mapPoints(this.tempPoints2);
        // Length is the straight distance between those points minus 0.001, floored at zero:
        // points 30 apart give 29.999, and coincident points give 0.
        float max = Math.max((float) Math.hypot(this.tempPoints[0] - this.tempPoints2[0], this.tempPoints[1] - this.tempPoints2[1]) - 0.001f, 0.0f);
        float edgeOffset = getEdgeOffset(shapeParams.bounds, i);
        this.tempShapePath.reset(0.0f, 0.0f);
        EdgeTreatment edgeTreatment = getEdgeTreatment(i, shapeParams.shapeAppearance);
        edgeTreatment.getEdgePath(max, edgeOffset, shapeParams.interpolation, this.tempShapePath);
        this.edgePath.reset();
        this.tempShapePath.applyToPath(this.edgeTransforms[i], this.edgePath);

        // Appended directly when clipping is off, or when the treatment does not force
        // intersection and the edge touches neither corner i nor corner i2.
        if (!this.clipEnabled || (!edgeTreatment.forceIntersection() && !intersectsClip(this.edgePath, i) && !intersectsClip(this.edgePath, i2))) {
            this.tempShapePath.applyToPath(this.edgeTransforms[i], shapeParams.path);
        } else {
            // Edges that reach into a corner are drawn separately and merged in later
            this.edgePath.op(this.edgePath, this.interiorPath, Path.Op.DIFFERENCE);
            this.tempPoints[0] = this.tempShapePath.startX;
            this.tempPoints[1] = this.tempShapePath.startY;
            this.edgeTransforms[i].mapPoints(this.tempPoints);
            // A fresh contour at the edge's mapped start keeps this piece from joining earlier
            // segments in cornerPath.
            this.cornerPath.moveTo(this.tempPoints[0], this.tempPoints[1]);
            this.tempShapePath.applyToPath(this.edgeTransforms[i], this.cornerPath);
        }

        if (shapeParams.listener != null) {
            shapeParams.listener.onEdgePathAppended(this.tempShapePath, this.edgeTransforms[i], i);
        }
    }

    /**
     * Draws corner i into clipTempPath and replaces the given path with its intersection with that
     * corner. It returns true when the bounds of that intersection are non-empty.
     */
    public final boolean intersectsClip(Path path, int i) {
        this.clipTempPath.reset();
        this.corners[i].applyToPath(this.cornerTransforms[i], this.clipTempPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        this.clipTempPath.computeBounds(rectF, true);
        path.op(this.clipTempPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);

        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }

    public final void getEdgePoint(int i, RectF rectF, PointF pointF) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    pointF.set(rectF.right, rectF.top);
                } else {
                    pointF.set(rectF.left, rectF.top);
                }
            } else {
                pointF.set(rectF.left, rectF.bottom);
            }
        } else {
            pointF.set(rectF.right, rectF.bottom);
        }
    }

    public final CornerSize getCornerTreatment(int i, ShapeAppearance shapeAppearance) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return shapeAppearance.topRightCornerSize;
                }
                return shapeAppearance.topLeftCornerSize;
            }
            return shapeAppearance.bottomLeftCornerSize;
        }
        return shapeAppearance.bottomRightCornerSize;
    }

    public final CornerTreatment getCornerPathSpec(int i, ShapeAppearance shapeAppearance) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return shapeAppearance.topRightCorner;
                }
                return shapeAppearance.topLeftCorner;
            }
            return shapeAppearance.bottomLeftCorner;
        }
        return shapeAppearance.bottomRightCorner;
    }

    /**
     * Edge i is the side after corner i going clockwise: 0 right, 1 bottom, 2 left, 3 top.
     */
    public final EdgeTreatment getEdgeTreatment(int i, ShapeAppearance shapeAppearance) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return shapeAppearance.rightEdge;
                }
                return shapeAppearance.topEdge;
            }
            return shapeAppearance.leftEdge;
        }
        return shapeAppearance.bottomEdge;
    }

    /**
     * Gives the distance from the bounds centre to the end of corner i. For the vertical sides 0
     * and 2 this is the y distance, and for 1 and 3 the x distance. Example: bounds 100 tall from
     * y 0, with corner 0 ending at y 10, give |50 - 10| = 40.
     */
    public final float getEdgeOffset(RectF rectF, int i) {
        this.tempPoints[0] = this.corners[i].endX;
        this.tempPoints[1] = this.corners[i].endY;
        this.cornerTransforms[i].mapPoints(this.tempPoints);

        if (i != 1 && i != 3) {
            return Math.abs(rectF.centerY() - this.tempPoints[1]);
        } else {
            return Math.abs(rectF.centerX() - this.tempPoints[0]);
        }
    }

    /**
     * Gives i = 0 → 90, 1 → 180, 2 → 270 and 3 → 0 degrees; a 90 degree turn maps local +x onto
     * screen +y.
     */
    public final float getAngle(int i) {
        return ((i + 1) % 4) * 90;
    }

    /**
     * Receives each corner and edge in local coordinates with the matrix that places it, in append
     * order.
     */
    public interface EdgeListener {
        void onCornerPathAppended(ShapePath shapePath, Matrix matrix, int i);

        void onEdgePathAppended(ShapePath shapePath, Matrix matrix, int i);
    }
}
