/*
 * Empty abstract class with no members beyond what every class has.
 */
package app.core;

public abstract class AbstractMarker7
{
}
