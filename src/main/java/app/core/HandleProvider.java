package app.core;

/**
 * An interface for components that can provide a Handle.
 */
public interface HandleProvider {
    /**
     * Gives the Handle that this component exposes.
     */
    Handle getHandle();
}
