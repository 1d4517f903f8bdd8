/*
 * Converts Java arrays to and from JSON arrays with Gson's streaming API. ARRAY_FACTORY handles
 * only array types, either generic array types or array classes, and looks up an adapter for the
 * component type. Each element is then read or written through a runtime-type wrapper around that
 * adapter. Reading collects the elements into a list first, because the length is unknown until
 * the array ends, then copies them into a new array of the component class.
 */
package app.core;

import com.google.gson.internal.GsonTypes;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends JsonAdapter {
    public static final TypeAdapterFactory ARRAY_FACTORY = new TypeAdapterFactory() {
        @Override
        public JsonAdapter create(JsonContext context, TypeToken type) {
            Type arrayType = type.getType();
            boolean isArrayType = arrayType instanceof GenericArrayType;
            // Returning null means this factory does not handle the type.
            if (!isArrayType && (!(arrayType instanceof Class) || !((Class) arrayType).isArray())) {
                return null;
            }

            Type componentType = GsonTypes.getArrayComponentType(arrayType);
            JsonAdapter componentAdapter = context.getAdapter(TypeToken.get(componentType));
            return new ArrayTypeAdapter(context, componentAdapter, GsonTypes.getRawType(componentType));
        }
    };
    public final Class componentType;
    public final JsonAdapter elementAdapter;

    public ArrayTypeAdapter(JsonContext context, JsonAdapter componentAdapter, Class componentType) {
        elementAdapter = new TypeAdapterRuntimeTypeWrapper(context, componentAdapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // A JSON null becomes a null array, not an empty one.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        ArrayList list = new ArrayList();
        in.beginArray();

        while (in.hasNext()) {
            list.add(elementAdapter.read(in));
        }

        in.endArray();
        int size = list.size();

        // Primitive arrays such as int[] cannot be filled by toArray, so each boxed value is
        // stored in with Array.set, which unboxes it.
        if (componentType.isPrimitive()) {
            Object array = Array.newInstance(componentType, size);
            for (int i = 0; i < size; i++) {
                Array.set(array, i, list.get(i));
            }
            return array;
        }

        Object array = Array.newInstance(componentType, size);
        // toArray fills the presized array of the component class, so the result has the exact
        // runtime type, for example String[].
        return list.toArray((Object[]) array);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        int length = Array.getLength(value);
        for (int i = 0; i < length; i++) {
            Object item = Array.get(value, i);
            elementAdapter.write(out, item);
        }
        out.endArray();
    }
}
