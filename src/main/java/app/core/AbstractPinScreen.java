/*
 * An abstract class that declares no members and only extends SessionStore.
 */
package app.core;

public abstract class AbstractPinScreen extends SessionStore {
}
