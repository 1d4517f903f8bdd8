/*
 * Describes a rectangle as fractions of an image's width and height, plus an angle, and builds one
 * as the bounding box of a set of pixel points.
 */
package app.core;

import android.graphics.Point;

public abstract class NormalizedRect {
    public abstract float getLeft();
    public abstract float getTop();
    public abstract float getRight();
    public abstract float getBottom();

    public abstract float getAngle();

    /**
     * The minimums start at the width i and height i2 and the maximums at 0, so results stay
     * within 0..1 for points inside the image. Example: width 100, height 200, points (10,20) and
     * (50,80) give left 0.1, top 0.1, right 0.5, bottom 0.4, angle 0. An empty iterable gives left
     * 1, top 1, right 0, bottom 0.
     */
    public static NormalizedRect fromPoints(Iterable<Point> iterable, int i, int i2, float f) {
        int i3 = i;
        int i4 = i2;
        int i5 = 0;
        int i6 = 0;
        for (Point next : iterable) {
            i3 = Math.min(i3, next.x);
            i4 = Math.min(i4, next.y);
            i6 = Math.max(i6, next.x);
            i5 = Math.max(i5, next.y);
        }
        return new NormalizedRectImpl((((float) i3) + 0.0f) / ((float) i), (((float) i4) + 0.0f) / ((float) i2), (((float) i6) + 0.0f) / ((float) i), (((float) i5) + 0.0f) / ((float) i2), 0.0f);
    }
}
