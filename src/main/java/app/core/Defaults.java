/*
 * Holds one shared ProtocolInput, created once when the class initializes.
 */
package app.core;

public abstract class Defaults {
    public static final ProtocolInput logger = ProtocolInput.create();
}
