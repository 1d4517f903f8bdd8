/*
 * Tests whether an object matches and exposes an associated value.
 */
package app.core;

public interface ValueMatcher
{

    public abstract boolean matches(Object obj);

    public abstract Object getValue();
}
