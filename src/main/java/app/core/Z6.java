package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * A component: one instance, handed out under the type it is registered for.
 */
public final class Z6 {
    public final Object instance;
    public final Class<?> type;

    /** The keys it provides (its type's), what it depends on, and whether it is a plain value (not a set member). */
    public final Set<TypeKey> providedKeys = new HashSet<>();
    public final Set<DependencySpec> dependencies = new HashSet<>();
    public boolean value = true;

    public Z6(Object instance, Class<?> type) {
        this.instance = instance;
        this.type = type;
        providedKeys.add(TypeKey.ofType(type));
    }

    public Set<TypeKey> j() {
        return providedKeys;
    }

    public Set<DependencySpec> g() {
        return dependencies;
    }

    public boolean p() {
        return value;
    }

    @Override
    public String toString() {
        return "Component" + providedKeys;
    }

    /** A component that provides the given instance as the given type. */
    public static <T> Z6 l(T instance, Class<T> type) {
        return new Z6(instance, type);
    }
}
