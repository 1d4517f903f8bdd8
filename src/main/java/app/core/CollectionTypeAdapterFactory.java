/*
 * Builds JSON adapters for Collection types. create resolves the element type, gets that type's
 * adapter from the JsonContext, wraps it and obtains a constructor for the declared collection
 * type. It hands both to CollectionTypeAdapter, which reads a JSON array into a new collection one
 * element at a time and writes a collection back as an array. JSON null maps to a null collection,
 * and a null collection maps back to JSON null.
 */
package app.core;

import com.google.gson.internal.GsonTypes;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorFactory;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructor) {
        this.constructorFactory = constructor;
    }

    @Override
    public JsonAdapter create(JsonContext gson, TypeToken typeToken) {
        Type type = typeToken.getType();
        Class cls = typeToken.getRawType();
        if (!Collection.class.isAssignableFrom(cls)) { // 如果不是集合类，返回null
            return null;
        }

        // For a parameterized type such as List<String> this yields String; for a raw List Gson
        // resolves Object.
        Type elementType = GsonTypes.getCollectionElementType(type, cls);
        JsonAdapter adapter = gson.getAdapter(TypeToken.get(elementType));
        JsonAdapter collectionAdapter = new TypeAdapterRuntimeTypeWrapper(gson, adapter, elementType);
        // Called once per read to create the collection that receives the elements, so the
        // concrete class follows the declared type, not the JSON.
        ObjectConstructor constructor = this.constructorFactory.get(typeToken, false);
        return new CollectionTypeAdapter(collectionAdapter, constructor);
    }

    public static final class CollectionTypeAdapter extends JsonAdapter {
        public final JsonAdapter elementAdapter; // 元素类型的TypeAdapter
        public final ObjectConstructor constructorProvider; // 集合实例的ObjectConstructor

        public CollectionTypeAdapter(JsonAdapter elementAdapter, ObjectConstructor constructorProvider) {
            this.elementAdapter = elementAdapter;
            this.constructorProvider = constructorProvider;
        }

        @Override
        public void write(JsonWriter writer, Object value) throws IOException {
            writeCollection(writer, (Collection) value);
        }

        @Override
        public Collection read(JsonReader reader) throws IOException {
            // A JSON null is consumed and yields a null collection rather than an empty one.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            Collection collection = (Collection) this.constructorProvider.construct();
            // Anything other than null must be an array, or beginArray fails. For [1,2] the loop
            // adds two elements in array order, each decoded by elementAdapter.
            reader.beginArray();
            while (reader.hasNext()) {
                collection.add(this.elementAdapter.read(reader)); // 这里的elementAdapter实际上是TypeAdapterRuntimeTypeWrapper类型的包装类
            }
            reader.endArray();
            return collection;
        }

        public void writeCollection(JsonWriter writer, Collection collection) throws IOException {
            // Null writes JSON null, mirroring read; an empty collection writes [].
            if (collection == null) {
                writer.nullValue();
                return;
            }
            writer.beginArray();
            for (Object writeValue : collection) {
                this.elementAdapter.write(writer, writeValue);
            }
            writer.endArray();
        }
    }
}
