/*
 * A type that reports a count as an int through count().
 */
package app.core;

public interface Countable {
    int count();
}
