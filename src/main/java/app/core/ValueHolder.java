/*
 * Holds a required ProtocolInput plus a tag, a long value and an object slot, all mutable.
 */
package app.core;

public final class ValueHolder {
    public final ProtocolInput input;
    public long longValue;
    public Object value;
    public int tag;

    public ValueHolder(final ProtocolInput input) {
        super();
        if (input == null) {
            // Throwing null raises a NullPointerException, so a missing input fails at
            // construction.
            throw null;
        } else {
            this.input = input;
        }
    }
}
