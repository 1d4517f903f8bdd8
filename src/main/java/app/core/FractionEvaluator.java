/*
 * Callback that maps a float and two objects to a result object.
 */
package app.core;

public interface FractionEvaluator {
    Object evaluate(float f, Object obj, Object obj2);
}
