package app.core;

/**
 * A string, number or boolean of the JSON element tree.
 */
public final class PrimitiveElement extends IdentityBase {
    public final Object value;

    public PrimitiveElement(String value) {
        this.value = value;
    }

    public PrimitiveElement(Number value) {
        this.value = value;
    }

    public PrimitiveElement(Boolean value) {
        this.value = value;
    }

    /** Whether the value is a number. */
    public boolean E() {
        return value instanceof Number;
    }

    /** Whether the value is a boolean. */
    public boolean C() {
        return value instanceof Boolean;
    }

    /** The value as a number, for a number value. */
    public Number A() {
        return (Number) value;
    }

    /** The value as a boolean, for a boolean value. */
    public boolean y() {
        return (Boolean) value;
    }

    /** The value as a string. */
    public String B() {
        return value.toString();
    }
}
