package app.core;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the adapter for a type: the first of its factories that makes one.
 */
public class JsonContext {
    public final List<TypeAdapterFactory> factories = new ArrayList<TypeAdapterFactory>();

    public JsonAdapter getAdapter(TypeToken type) {
        for (TypeAdapterFactory factory : factories) {
            JsonAdapter adapter = factory.create(this, type);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No adapter for " + type);
    }
}
