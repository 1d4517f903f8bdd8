/*
 * Final class implementing Marker with no members of its own.
 */
package app.core;

public final class MarkerStub implements Marker {}
