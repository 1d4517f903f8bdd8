/*
 * Adds nothing to IoBiConsumer, so it only serves as a separate type name.
 */
package app.core;

public interface SharedMarker extends IoBiConsumer {
}
