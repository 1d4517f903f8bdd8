/*
 * Holds a single Source, fixed at construction, as a public field.
 */
package app.core;

public class Wrapper {
    public final Source delegate;

    public Wrapper(Source delegate) {
        this.delegate = delegate;
    }
}
