/*
 * Integer helpers for modular arithmetic, with remainders kept non-negative for positive steps.
 */
package app.core;

public abstract class ModMath {
    public static final int floorMod(int value, int step) {
        int remainder = value % step;
        return remainder >= 0 ? remainder : remainder + step;
    }

    public static final int modDifference(int source, int target, int step) {
        return floorMod(floorMod(source, step) - floorMod(target, step), step);
    }

    /**
     * For step > 0 and a value below reference, this returns the largest number not above
     * reference that is congruent to value: value 3, reference 10 and step 4 give 7. A negative
     * step mirrors this upward; otherwise reference itself is returned.
     */
    public static final int alignToStep(int value, int reference, int step) {
        if (step > 0) {
            if (value < reference) {
                return reference - modDifference(reference, value, step);
            }
        } else if (step < 0) {
            if (value > reference) {
                return reference + modDifference(value, reference, -step);
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }

        return reference;
    }
}
