package app.core;

import java.util.List;

/** Float keyframes: the value at a fraction lies on the segment between the keyframes around it. */
public final class FloatKeyframeList extends KeyframeList {
    public FloatKeyframeList(List keyframes) {
        super(keyframes);
    }

    /**
     * Fractions before the first or after the last keyframe extend the first or last segment;
     * the evaluator, when set, interpolates within a segment.
     */
    public float getFloatValue(float fraction) {
        int last = keyframes.size() - 1;
        int next = 1;
        while (next < last && fraction > ((KeyframeEntry) keyframes.get(next)).fraction) {
            next++;
        }
        KeyframeEntry from = (KeyframeEntry) keyframes.get(next - 1);
        KeyframeEntry to = (KeyframeEntry) keyframes.get(next);
        float t = (fraction - from.fraction) / (to.fraction - from.fraction);
        if (evaluator != null) {
            return ((Number) evaluator.evaluate(t, from.value, to.value)).floatValue();
        }
        return from.value + t * (to.value - from.value);
    }

    @Override
    public FloatKeyframeList copy() {
        FloatKeyframeList copy = new FloatKeyframeList(copyKeyframes());
        copy.evaluator = evaluator;
        return copy;
    }
}
