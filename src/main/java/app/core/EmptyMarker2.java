/*
 * Memberless final class whose only feature is implementing the Tagged2 interface.
 */
package app.core;

public final class EmptyMarker2 implements Tagged2 {
}
