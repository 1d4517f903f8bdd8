package app.core;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A JsonWriter that writes no text but builds an element tree; build() hands back the tree once
 * one whole value has been written.
 */
public final class JsonBuffer extends JsonWriter {
    /** The writer under the JsonWriter; nothing is ever written to it. */
    public static final Writer NO_TEXT = new Writer() {
        @Override public void write(char[] buffer, int offset, int length) {
            throw new AssertionError();
        }
        @Override public void flush() {
        }
        @Override public void close() {
        }
    };

    /** The open arrays and objects, innermost last. */
    public final List<IdentityBase> stack = new ArrayList<IdentityBase>();
    /** The member name waiting for its value, inside an object. */
    public String pendingName;
    /** The top-level value, once written. */
    public IdentityBase product;

    public JsonBuffer() {
        super(NO_TEXT);
    }

    /** The value written; throws IllegalStateException while it is incomplete. */
    public IdentityBase build() {
        if (!stack.isEmpty()) {
            throw new IllegalStateException("Expected one JSON element but was " + stack);
        }
        return product == null ? ClassIdentity.INSTANCE : product;
    }

    public void put(IdentityBase value) {
        if (stack.isEmpty()) {
            if (product != null) {
                throw new IllegalStateException("JSON must have only one top-level value.");
            }
            product = value;
            return;
        }
        IdentityBase container = stack.get(stack.size() - 1);
        if (container instanceof ArrayElement) {
            ((ArrayElement) container).w(value);
        } else if (pendingName != null) {
            ((ObjectElement) container).w(pendingName, value);
            pendingName = null;
        } else {
            throw new IllegalStateException("Value without a name inside an object");
        }
    }

    public JsonWriter open(IdentityBase container) {
        put(container);
        stack.add(container);
        return this;
    }

    public JsonWriter closeContainer(Class<?> kind) {
        if (stack.isEmpty() || pendingName != null || !kind.isInstance(stack.get(stack.size() - 1))) {
            throw new IllegalStateException();
        }
        stack.remove(stack.size() - 1);
        return this;
    }

    @Override public JsonWriter beginArray() throws IOException {
        return open(new ArrayElement());
    }

    @Override public JsonWriter endArray() throws IOException {
        return closeContainer(ArrayElement.class);
    }

    @Override public JsonWriter beginObject() throws IOException {
        return open(new ObjectElement());
    }

    @Override public JsonWriter endObject() throws IOException {
        return closeContainer(ObjectElement.class);
    }

    @Override public JsonWriter name(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (stack.isEmpty() || pendingName != null || !(stack.get(stack.size() - 1) instanceof ObjectElement)) {
            throw new IllegalStateException("Please begin an object before writing a name.");
        }
        pendingName = name;
        return this;
    }

    @Override public JsonWriter value(String value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        put(new PrimitiveElement(value));
        return this;
    }

    @Override public JsonWriter value(boolean value) throws IOException {
        put(new PrimitiveElement(value));
        return this;
    }

    @Override public JsonWriter value(Boolean value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        put(new PrimitiveElement(value));
        return this;
    }

    @Override public JsonWriter value(float value) throws IOException {
        return value(Float.valueOf(value));
    }

    @Override public JsonWriter value(double value) throws IOException {
        return value(Double.valueOf(value));
    }

    @Override public JsonWriter value(long value) throws IOException {
        return value(Long.valueOf(value));
    }

    @Override public JsonWriter value(Number value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        put(new PrimitiveElement(value));
        return this;
    }

    @Override public JsonWriter nullValue() throws IOException {
        put(ClassIdentity.INSTANCE);
        return this;
    }

    @Override public JsonWriter jsonValue(String value) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override public void flush() {
    }

    @Override public void close() {
    }
}
