/*
 * Declares a single method that returns a time in milliseconds.
 */
package app.core;

public interface Clock2 {
    long getTimeMillis();
}
