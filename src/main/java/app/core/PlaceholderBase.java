/*
 * An abstract base whose only member is a no-argument constructor.
 */
package app.core;

public abstract class PlaceholderBase {
    public PlaceholderBase(){
        super();
    }
}
