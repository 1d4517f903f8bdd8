/*
 * Abstract class with an empty body, so subclasses inherit only what Object provides.
 */
package app.core;

public abstract class UnusedBase50 {
}
