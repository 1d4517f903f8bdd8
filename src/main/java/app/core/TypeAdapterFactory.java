package app.core;

import com.google.gson.reflect.TypeToken;

/**
 * Makes the adapter for the types it knows; returns null for the others.
 */
public interface TypeAdapterFactory {
    JsonAdapter create(JsonContext context, TypeToken type);
}
