package app.core;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the adapter of the declared type; writes each value with the adapter of its runtime
 * class where the context has one, else with the declared type's adapter.
 */
public final class TypeAdapterRuntimeTypeWrapper extends JsonAdapter {
    public final JsonContext context;
    public final JsonAdapter delegate;
    public final Type type;

    public TypeAdapterRuntimeTypeWrapper(JsonContext context, JsonAdapter delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        JsonAdapter chosen = delegate;
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)
                && value.getClass() != type) {
            try {
                chosen = context.getAdapter(TypeToken.get(value.getClass()));
            } catch (IllegalArgumentException noRuntimeAdapter) {
                chosen = delegate;
            }
        }
        chosen.write(out, value);
    }
}
