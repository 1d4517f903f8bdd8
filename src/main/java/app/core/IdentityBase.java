package app.core;

/**
 * A node of the JSON element tree: an object, an array, a primitive or the null element
 * (ClassIdentity). The short-named methods test or cast to each kind.
 */
public abstract class IdentityBase {

    /** Whether this is the null element. */
    public boolean q() {
        return this instanceof ClassIdentity;
    }

    /** Whether this is a primitive: a string, a number or a boolean. */
    public boolean u() {
        return this instanceof PrimitiveElement;
    }

    /** Whether this is an array. */
    public boolean p() {
        return this instanceof ArrayElement;
    }

    /** Whether this is an object. */
    public boolean t() {
        return this instanceof ObjectElement;
    }

    /** This element as a primitive; throws IllegalStateException if it is none. */
    public PrimitiveElement k() {
        if (u()) {
            return (PrimitiveElement) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + getClass().getSimpleName());
    }

    /** This element as an array; throws IllegalStateException if it is none. */
    public ArrayElement g() {
        if (p()) {
            return (ArrayElement) this;
        }
        throw new IllegalStateException("Not a JSON Array: " + getClass().getSimpleName());
    }

    /** This element as an object; throws IllegalStateException if it is none. */
    public ObjectElement i() {
        if (t()) {
            return (ObjectElement) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + getClass().getSimpleName());
    }
}
