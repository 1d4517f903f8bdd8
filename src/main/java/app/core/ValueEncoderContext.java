package app.core;

import java.io.IOException;

/**
 * What an encoder writes a value's fields into: each value under the field that its descriptor
 * names.
 */
public interface ValueEncoderContext {
    ValueEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
