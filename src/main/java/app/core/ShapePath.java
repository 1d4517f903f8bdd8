package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A piece of a shape's outline (a corner or an edge) in its own coordinates: the lines and arcs
 * added since the last reset, replayed onto a Path through a transform.
 */
public class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /** Each operation: {0, x, y} for a line, {1, left, top, right, bottom, start, sweep} for an arc. */
    public final ArrayList<float[]> operations = new ArrayList<>();

    public void reset(float startX, float startY) {
        reset(startX, startY, 270.0f, 0.0f);
    }

    /** The two shadow angles are not drawn here; only the start point counts. */
    public void reset(float startX, float startY, float startShadowAngle, float endShadowAngle) {
        this.startX = startX;
        this.startY = startY;
        this.endX = startX;
        this.endY = startY;
        operations.clear();
    }

    public void lineTo(float x, float y) {
        operations.add(new float[]{0, x, y});
        endX = x;
        endY = y;
    }

    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        operations.add(new float[]{1, left, top, right, bottom, startAngle, sweepAngle});
        double end = Math.toRadians(startAngle + sweepAngle);
        endX = (left + right) / 2 + (right - left) / 2 * (float) Math.cos(end);
        endY = (top + bottom) / 2 + (bottom - top) / 2 * (float) Math.sin(end);
    }

    /**
     * Appends the operations to the path's current contour, mapped by the transform: the path is
     * taken into this piece's coordinates, extended, and mapped back.
     */
    public void applyToPath(Matrix transform, Path path) {
        Matrix inverse = new Matrix();
        transform.invert(inverse);
        path.transform(inverse);
        for (float[] op : operations) {
            if (op[0] == 0) {
                path.lineTo(op[1], op[2]);
            } else {
                path.arcTo(new RectF(op[1], op[2], op[3], op[4]), op[5], op[6], false);
            }
        }
        path.transform(transform);
    }
}
