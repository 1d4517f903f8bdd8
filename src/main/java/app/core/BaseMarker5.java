/*
 * An empty abstract base class with only a public no-argument constructor.
 */
package app.core;

public abstract class BaseMarker5
{
    public BaseMarker5()
    {
    }
}
