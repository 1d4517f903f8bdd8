package app.core;

/** Interpolates between two floats: start + fraction * (end - start). */
public final class FloatValueEvaluator implements FractionEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float start = ((Number) startValue).floatValue();
        return start + fraction * (((Number) endValue).floatValue() - start);
    }
}
