package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** PropertyAccessor2: one property driven over keyframe values. */
public class PropertyAccessorTest {

    public static class Box {
        public float width = 2f;
        public float height;

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }
    }

    @Test
    public void namedPropertyStartsFromTheObjectsValueAndIsSetByReflection() {
        Box box = new Box();
        PropertyAccessor2 width = PropertyAccessor2.ofFloat("width", 10f);
        width.propagateValue(box);
        width.calculateValue(0.5f);
        width.setAnimatedValue(box);
        assertEquals(6f, box.width, 0f);

        PropertyAccessor2 copy = width.copy();
        box.width = 0f;
        PropertyAccessor2 fresh = PropertyAccessor2.ofFloat("width", 10f);
        fresh.propagateValue(box);
        copy.calculateValue(1.5f);
        copy.setAnimatedValue(box);
        assertEquals(14f, box.width, 0f);
        fresh.calculateValue(0.5f);
        fresh.setAnimatedValue(box);
        assertEquals(5f, box.width, 0f);
    }

    @Test
    public void accessorTargetIsSetUnboxedAcrossSegments() {
        Box box = new Box();
        FloatPropertyAccessor height = new FloatPropertyAccessor("height") {
            @Override
            public Object get(Object object) {
                return ((Box) object).height;
            }

            @Override
            public void setValue(Object object, float value) {
                ((Box) object).height = value;
            }
        };
        PropertyAccessor2 animator = PropertyAccessor2.ofFloatTarget(height, 0f, 100f, 50f);
        animator.calculateValue(0.25f);
        animator.setAnimatedValue(box);
        assertEquals(50f, box.height, 0f);
        animator.calculateValue(0.75f);
        animator.setAnimatedValue(box);
        assertEquals(75f, box.height, 0f);
        assertEquals("height", animator.getPropertyName());
    }
}
