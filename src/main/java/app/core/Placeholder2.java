/*
 * Declares an empty abstract class with no members.
 */
package app.core;

public abstract class Placeholder2 {
}
