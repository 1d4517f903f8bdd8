package app.core;

/** Interpolates between two integers: start + fraction * (end - start), truncated. */
public final class IntegerValueEvaluator implements FractionEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int start = ((Number) startValue).intValue();
        return (int) (start + fraction * (((Number) endValue).intValue() - start));
    }
}
