/*
 * Abstract condition with a test and a way to combine it with a Condition.
 */
package app.core;

public abstract class Predicate {
    public abstract boolean test();

    public abstract Predicate and(Condition condition);
}
