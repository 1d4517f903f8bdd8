/*
 * Final InvalidProtocolBufferException subtype that only passes its message to the superclass.
 */
package app.core;

public final class NamedException extends InvalidProtocolBufferException {
    public NamedException(String error) {
        super(error);
    }
}
