/*
 * Abstract subclass of BaseComponent that adds no members.
 */
package app.core;

public abstract class ExtendedBase extends BaseComponent {
}
