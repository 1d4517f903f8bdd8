/*
 * Converts objects to and from JSON streams. Subclasses supply read and write. toJson runs write
 * into a JsonBuffer and returns the tree it built. asNullSafe wraps the adapter so that JSON null
 * and Java null are handled before the subclass is reached.
 */
package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public abstract class JsonAdapter {
    public abstract Object read(JsonReader reader) throws IOException;
    public abstract void write(JsonWriter writer, Object object) throws IOException;

    public final IdentityBase toJson(Object object) {
        try {
            JsonBuffer writer = new JsonBuffer();
            write(writer, object);
            return writer.build();
        }
        catch (IOException exception) {
            // An IOException from write is rethrown inside JsonStreamException, which lets toJson
            // declare no checked exception.
            throw new JsonStreamException(exception);
        }
    }

    public final JsonAdapter asNullSafe() {
        // An adapter that is already null-safe is returned as it is, so repeated calls never nest
        // one wrapper inside another.
        return this instanceof NullSafeAdapter ? this : new NullSafeAdapter();
    }

    public final class NullSafeAdapter extends JsonAdapter {
        public NullSafeAdapter() {
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return JsonAdapter.this.read(in);
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            JsonAdapter.this.write(out, value);
        }

        @Override public String toString(){
            return "NullSafeTypeAdapter[" + JsonAdapter.this + "]";
        }
    }
}
