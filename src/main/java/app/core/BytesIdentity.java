/*
 * Identity function that returns its argument cast to byte[], shared through INSTANCE.
 */
package app.core;

public final class BytesIdentity implements UnaryFunction {
    public static final BytesIdentity INSTANCE = new BytesIdentity();

    @Override
    public final Object apply(Object o) {
        return (byte[]) o;
    }
}
