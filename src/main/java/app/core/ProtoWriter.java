package app.core;

import java.lang.annotation.Annotation;

/**
 * Builds the {@link ProtoFieldTag} property of a field: its protobuf field number and how an
 * integer value is written (plain, zig-zag signed or fixed width).
 */
public class ProtoWriter {
    public int tag;
    public ValueEncoding intEncoding = ValueEncoding.DEFAULT;

    public ProtoWriter tag(int tag) {
        this.tag = tag;
        return this;
    }

    public ProtoWriter setTag(int tag) {
        return tag(tag);
    }

    public ProtoWriter withTag(int tag) {
        return tag(tag);
    }

    public ProtoWriter setFieldNumber(int tag) {
        return tag(tag);
    }

    public ProtoWriter setNumber(int tag) {
        return tag(tag);
    }

    public ProtoWriter add(int tag) {
        return tag(tag);
    }

    public ProtoWriter a(int tag) {
        return tag(tag);
    }

    public ProtoFieldTag toBytes() {
        return build();
    }

    public ProtoFieldTag b() {
        return build();
    }

    /** The property, equal to any other with the same number and encoding. */
    public ProtoFieldTag build() {
        final int number = tag;
        final ValueEncoding encoding = intEncoding;
        return new ProtoFieldTag() {
            @Override
            public int fieldNumber() {
                return number;
            }

            @Override
            public ValueEncoding fieldDefault() {
                return encoding;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return ProtoFieldTag.class;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof ProtoFieldTag && ((ProtoFieldTag) o).fieldNumber() == number
                        && ((ProtoFieldTag) o).fieldDefault() == encoding;
            }

            @Override
            public int hashCode() {
                return (14552422 ^ number) + (2041407134 ^ encoding.hashCode());
            }

            @Override
            public String toString() {
                return "@ProtoFieldTag(fieldNumber=" + number + ", fieldDefault=" + encoding + ")";
            }
        };
    }
}
