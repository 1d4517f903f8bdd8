/*
 * Converter that returns its input cast to byte[], throwing ClassCastException for anything else.
 */
package app.core;

public final class ByteArrayConverter implements Converter {

    @Override
    public final Object apply(Object bytes) {
        return (byte[]) bytes;
    }
}
