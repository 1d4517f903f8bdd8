/*
 * A value key pairing a qualifier annotation type with a class. Two keys are equal when both
 * classes match, and ofType uses the nested Qualifier marker to mean no qualifier. For such keys
 * toString prints only the class name; otherwise it adds @ and the qualifier name.
 */
package app.core;

public final class TypeKey {

    public final Class<?> annotationType;
    public final Class<?> type;

    public TypeKey(Class<?> annotationType, Class<?> cls) {
        this.annotationType = annotationType;
        this.type = cls;
    }

    public static TypeKey of(Class<?> annotationType, Class<?> cls) {
        return new TypeKey(annotationType, cls);
    }

    public static TypeKey ofType(Class<?> cls) {
        return new TypeKey(Qualifier.class, cls);
    }

    public @interface Qualifier {
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TypeKey.class != obj.getClass()) {
            return false;
        }
        TypeKey key = (TypeKey) obj;
        if (!this.type.equals(key.type)) {
            return false;
        }
        return this.annotationType.equals(key.annotationType);
    }

    public int hashCode() {
        // Computes 31 times the type's hash plus the qualifier's hash. Both fields must be
        // non-null, or hashing and equals throw.
        return (this.type.hashCode() * 31) + this.annotationType.hashCode();
    }

    public String toString() {
        if (this.annotationType == Qualifier.class) {
            return this.type.getName();
        }
        return "@" + this.annotationType.getName() + " " + this.type.getName();
    }
}
