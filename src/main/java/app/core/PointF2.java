/*
 * Immutable float point with value equality, plus geometry helpers; sortTriangle reorders three
 * points in place using distance and crossProduct.
 */
package app.core;

import com.google.zxing.common.detector.MathUtils;

public class PointF2 {
    public final float x;
    public final float y;

    public PointF2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PointF2) {
            PointF2 otherPoint = (PointF2) other;
            // Exact float comparison, with no tolerance.
            return this.x == otherPoint.x && this.y == otherPoint.y;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return 31 * Float.floatToIntBits(this.x) + Float.floatToIntBits(this.y);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(25);
        result.append('(').append(this.x).append(',').append(this.y).append(')');
        return result.toString();
    }

    /**
     * Returns the cross product of (c-b) and (a-b) as a scalar; its sign gives the turn direction.
     * For a=(1,0), b=(0,0), c=(0,1) it is 0*0 - 1*1 = -1.
     */
    public static float crossProduct(PointF2 a, PointF2 b, PointF2 c) {
        float bx = b.x;
        float by = b.y;
        return (c.x - bx) * (a.y - by) - (c.y - by) * (a.x - bx);
    }

    public static float distance(PointF2 a, PointF2 b) {
        return MathUtils.distance(a.x, a.y, b.x, b.y);
    }

    /**
     * Puts the corner in slot 1 and the other two points in slots 0 and 2, ordered so that
     * crossProduct(first, corner, second) is not negative; on ties the earlier test wins. Example:
     * (0,0), (1,0), (0,1) has bc longest, so the corner is (0,0); the cross product is -1, so the
     * pair swaps, giving (0,1), (0,0), (1,0).
     */
    public static void sortTriangle(PointF2[] triangle) {
        float ab = distance(triangle[0], triangle[1]);
        float bc = distance(triangle[1], triangle[2]);
        float ac = distance(triangle[0], triangle[2]);
        PointF2 corner;
        PointF2 first;
        PointF2 second;
        // the corner is the point opposite the longest side
        if (bc >= ab && bc >= ac) {
            corner = triangle[0];
            first = triangle[1];
            second = triangle[2];
        } else if (ac >= bc && ac >= ab) {
            corner = triangle[1];
            first = triangle[0];
            second = triangle[2];
        } else {
            corner = triangle[2];
            first = triangle[0];
            second = triangle[1];
        }

        if (crossProduct(first, corner, second) < 0.0F) {
            PointF2 swap = second;
            second = first;
            first = swap;
        }

        triangle[0] = first;
        triangle[1] = corner;
        triangle[2] = second;
    }
}
