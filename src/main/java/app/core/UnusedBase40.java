/*
 * Empty abstract type that adds no state or behaviour to any subclass.
 */
package app.core;

public abstract class UnusedBase40 {
}
