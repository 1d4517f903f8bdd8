package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a value as protobuf bytes through the encoder registered for its class: each field that
 * the encoder adds goes out under the number of its {@link ProtoFieldTag}. Nulls are left out, as
 * are zeros, false and empty strings outside repeated fields; a nested value is written, length
 * first, by its own encoder.
 */
public final class MessageEncoder {
    public final Map<Class<?>, IoBiConsumer> encoders;

    public MessageEncoder(Map<Class<?>, IoBiConsumer> encoders) {
        this.encoders = encoders;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The value's bytes; a value (or nested value) of a class with no encoder is refused. */
    public byte[] encode(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new Writer(out).writeMessage(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The encoder context that writes one message's fields to a stream. */
    public final class Writer implements ValueEncoderContext {
        public final OutputStream out;
        private boolean keepDefaults;

        public Writer(OutputStream out) {
            this.out = out;
        }

        public void writeMessage(Object value) throws IOException {
            IoBiConsumer encoder = encoders.get(value.getClass());
            if (encoder == null) {
                throw new IllegalArgumentException("No encoder for " + value.getClass());
            }
            encoder.accept(value, this);
        }

        @Override
        public ValueEncoderContext add(FieldDescriptor field, Object value) throws IOException {
            ProtoFieldTag tag = field.getProperty(ProtoFieldTag.class);
            if (tag == null) {
                throw new IllegalArgumentException("Field " + field.getName() + " has no field number");
            }
            int number = tag.fieldNumber();
            if (value == null) {
                return this;
            }
            if (value instanceof Iterable) {
                boolean saved = keepDefaults;
                keepDefaults = true;
                try {
                    for (Object item : (Iterable<?>) value) {
                        add(field, item);
                    }
                } finally {
                    keepDefaults = saved;
                }
            } else if (value instanceof Boolean) {
                if (keepDefaults || (Boolean) value) {
                    writeVarint(number << 3);
                    writeVarint((Boolean) value ? 1 : 0);
                }
            } else if (value instanceof Integer || value instanceof Long) {
                long n = ((Number) value).longValue();
                if (keepDefaults || n != 0) {
                    writeNumber(number, n, tag.fieldDefault());
                }
            } else if (value instanceof Double) {
                double d = (Double) value;
                if (keepDefaults || d != 0) {
                    writeVarint(number << 3 | 1);
                    writeFixed(Double.doubleToLongBits(d), 8);
                }
            } else if (value instanceof Float) {
                float f = (Float) value;
                if (keepDefaults || f != 0) {
                    writeVarint(number << 3 | 5);
                    writeFixed(Float.floatToIntBits(f), 4);
                }
            } else if (value instanceof CharSequence) {
                if (keepDefaults || ((CharSequence) value).length() > 0) {
                    writeBytes(number, value.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (value instanceof byte[]) {
                if (keepDefaults || ((byte[]) value).length > 0) {
                    writeBytes(number, (byte[]) value);
                }
            } else if (value instanceof Enum) {
                writeNumber(number, ((Enum<?>) value).ordinal(), tag.fieldDefault());
            } else {
                ByteCounterStream counter = new ByteCounterStream();
                new Writer(counter).writeMessage(value);
                writeVarint(number << 3 | 2);
                writeVarint(counter.getCount());
                new Writer(out).writeMessage(value);
            }
            return this;
        }

        public void writeNumber(int number, long n, ValueEncoding encoding) throws IOException {
            if (encoding == ValueEncoding.FIXED) {
                writeVarint(number << 3 | 1);
                writeFixed(n, 8);
            } else {
                writeVarint(number << 3);
                writeVarint(encoding == ValueEncoding.SIGNED ? (n << 1) ^ (n >> 63) : n);
            }
        }

        public void writeBytes(int number, byte[] bytes) throws IOException {
            writeVarint(number << 3 | 2);
            writeVarint(bytes.length);
            out.write(bytes);
        }

        public void writeVarint(long n) throws IOException {
            while ((n & ~0x7FL) != 0) {
                out.write((int) ((n & 0x7F) | 0x80));
                n >>>= 7;
            }
            out.write((int) n);
        }

        public void writeFixed(long n, int size) throws IOException {
            for (int i = 0; i < size; i++) {
                out.write((int) (n >>> (8 * i)) & 0xFF);
            }
        }
    }

    /** Collects the encoders, one a class. */
    public static final class Builder {
        public final Map<Class<?>, IoBiConsumer> encoders = new HashMap<>();

        public Builder registerEncoder(Class<?> type, IoBiConsumer encoder) {
            encoders.put(type, encoder);
            return this;
        }

        public Builder configureWith(EncoderConfigs config) {
            config.configure(this);
            return this;
        }

        public MessageEncoder build() {
            return new MessageEncoder(new HashMap<>(encoders));
        }
    }
}
