package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialShapeTest {

    private static Region region(Path path) {
        Region region = new Region();
        region.setPath(path, new Region(-10, -10, 210, 210));
        return region;
    }

    /** A 100x100 shape: rounded top-left of 20, a cut top-right of half the short side, sharp bottom. */
    @Test
    public void shapeWithAbsolutePercentAndArcCornersDrawsItsPath() {
        ShapeAppearance shape = new ShapeAppearance();
        shape.topLeftCorner = new RoundedShape();
        shape.topLeftCornerSize = new AbsoluteCornerSize(20);
        shape.topRightCorner = new ArcEdgeTreatment();
        shape.topRightCornerSize = new PercentCornerSize(0.5f);
        Path path = new Path();
        CornerPathBuilder.getInstance().getPath(shape, 1.0f, new RectF(0, 0, 100, 100), path);

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 100, 100), bounds);
        Region region = region(path);
        assertFalse("rounded corner cut away", region.contains(2, 2));
        assertTrue(region.contains(20, 20));
        assertTrue(region.contains(10, 2));
        assertFalse("cut corner cut away", region.contains(90, 20));
        assertTrue(region.contains(60, 40));
        assertTrue("sharp corner kept", region.contains(99, 99));
        assertTrue(region.contains(1, 99));
    }
}
