package app.core;

/** A float value at a fraction of an animation; made without a value, it takes one later. */
public final class KeyframeEntry implements Cloneable {
    public final float fraction;
    public float value;
    public boolean hasValue;

    public KeyframeEntry(float fraction) {
        this.fraction = fraction;
    }

    public KeyframeEntry(float fraction, float value) {
        this.fraction = fraction;
        this.value = value;
        this.hasValue = true;
    }

    public boolean hasValue() {
        return hasValue;
    }

    /** Takes a Number as the value; anything else leaves the keyframe as it is. */
    public void setValue(Object value) {
        if (value instanceof Number) {
            this.value = ((Number) value).floatValue();
            this.hasValue = true;
        }
    }

    public KeyframeEntry copy() {
        return hasValue ? new KeyframeEntry(fraction, value) : new KeyframeEntry(fraction);
    }
}
