package app.core;

import java.util.ArrayList;
import java.util.List;

/** The keyframes of one animated property, in fraction order, and the evaluator between them. */
public class KeyframeList {
    public final List keyframes;
    public FractionEvaluator evaluator;

    public KeyframeList(List keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Keyframes spread evenly from fraction 0 to 1; a single value is the end, and the start is
     * left without a value (to be taken from the object).
     */
    public static FloatKeyframeList ofFloat(float... values) {
        List keyframes = new ArrayList();
        if (values.length == 1) {
            keyframes.add(new KeyframeEntry(0f));
            keyframes.add(new KeyframeEntry(1f, values[0]));
        } else {
            for (int i = 0; i < values.length; i++) {
                keyframes.add(new KeyframeEntry((float) i / (values.length - 1), values[i]));
            }
        }
        return new FloatKeyframeList(keyframes);
    }

    public void setEvaluator(FractionEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    /** A list of copied keyframes with the same evaluator. */
    public KeyframeList copy() {
        KeyframeList copy = new KeyframeList(copyKeyframes());
        copy.evaluator = evaluator;
        return copy;
    }

    public final List copyKeyframes() {
        List copies = new ArrayList();
        for (Object keyframe : keyframes) {
            copies.add(((KeyframeEntry) keyframe).copy());
        }
        return copies;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Object keyframe : keyframes) {
            text.append(((KeyframeEntry) keyframe).value).append("  ");
        }
        return text.toString();
    }
}
