package app.core;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * A base type evaluator that linearly interpolates the nine values of a starting {@link Matrix}
 * towards an ending {@link Matrix}. The returned {@link Matrix} instance is reused between calls.
 */
public abstract class MatrixEvaluator implements TypeEvaluator {

    public final float[] startValues = new float[9];
    public final float[] newValues = new float[9];
    public final Matrix newMatrix = new Matrix();

    /**
     * Each of the nine values is start + (end - start) * fraction. For example, start 2, end 6 and
     * fraction 0.25 give 3. newValues holds the end values first and is then overwritten with the
     * result.
     */
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(newValues);
        for (int i = 0; i < 9; ++i) {
            float diff = newValues[i] - startValues[i];
            newValues[i] = startValues[i] + (diff * fraction);
        }
        newMatrix.setValues(newValues);
        return newMatrix;
    }

}
