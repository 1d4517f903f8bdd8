/*
 * Merges two values of any type into one result through combine.
 */
package app.core;

public interface Combiner {
    Object combine(Object first, Object second);
}
