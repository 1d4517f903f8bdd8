/*
 * Draws a rounded corner as a circular arc whose radius is size times interpolation.
 */
package app.core;

public class RoundedShape extends CornerShape {

    public float radius;

    {
        this.radius = -1.0f;
    }

    @Override
    public void drawPath(final ShapePath path, final float angle, final float interpolation, final float size) {
        // For example, size 10 with interpolation 0.5 starts at (0, 5) and draws the arc inside a
        // 10 by 10 box, radius 5, from 180 degrees.
        path.reset(0.0f, interpolation * size, 180.0f, 180.0f - angle);
        path.addArc(0.0f, 0.0f, 2.0f * size * interpolation, 2.0f * size * interpolation, 180.0f, angle);
    }
}
