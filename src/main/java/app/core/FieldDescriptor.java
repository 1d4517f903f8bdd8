package app.core;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A named field of an encoded message with its properties (such as its {@link ProtoFieldTag}),
 * keyed by annotation type.
 */
public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Annotation> properties;

    public FieldDescriptor(String name, Map<Class<?>, Annotation> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static Builder of(String name) {
        return new Builder(name);
    }

    public static Builder create(String name) {
        return new Builder(name);
    }

    public static Builder named(String name) {
        return new Builder(name);
    }

    public static Builder a(String name) {
        return new Builder(name);
    }

    public String getName() {
        return name;
    }

    public <T extends Annotation> T getProperty(Class<T> type) {
        return type.cast(properties.get(type));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldDescriptor && name.equals(((FieldDescriptor) o).name)
                && properties.equals(((FieldDescriptor) o).properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 1000003 ^ properties.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }

    /** Collects the properties of one field. */
    public static final class Builder {
        public final String name;
        public Map<Class<?>, Annotation> properties;

        public Builder(String name) {
            this.name = name;
        }

        public Builder withProperty(Annotation property) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            properties.put(property.annotationType(), property);
            return this;
        }

        public Builder b(Annotation property) {
            return withProperty(property);
        }

        public Builder withTag(Annotation property) {
            return withProperty(property);
        }

        public Builder withProto(Annotation property) {
            return withProperty(property);
        }

        public Builder setProto(Annotation property) {
            return withProperty(property);
        }

        public Builder setSchema(Annotation property) {
            return withProperty(property);
        }

        public Builder withAnnotation(Annotation property) {
            return withProperty(property);
        }

        public Builder proto(Annotation property) {
            return withProperty(property);
        }

        public Builder tag(Annotation property) {
            return withProperty(property);
        }

        public FieldDescriptor build() {
            return new FieldDescriptor(name, properties == null
                    ? Collections.<Class<?>, Annotation>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        public FieldDescriptor a() {
            return build();
        }
    }
}
