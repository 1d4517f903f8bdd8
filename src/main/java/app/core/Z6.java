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
    /** Makes the instance from the runtime's other components, where no instance was given. */
    public InstanceFactory factory;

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

    /** A builder of a component of the given type, made by its factory. */
    public static Builder of(Class<?> type) {
        return new Builder(type, true);
    }

    /** A builder of one member of the set of the given type. */
    public static Builder intoSetBuilder(Class<?> type) {
        return new Builder(type, false);
    }

    /** Builds a component: what it depends on and the factory that makes it. */
    public static final class Builder {
        public final Z6 component;

        public Builder(Class<?> type, boolean value) {
            component = new Z6(null, type);
            component.value = value;
        }

        public Builder add(DependencySpec dependency) {
            component.dependencies.add(dependency);
            return this;
        }

        public Builder factory(InstanceFactory factory) {
            component.factory = factory;
            return this;
        }

        public Z6 build() {
            return component;
        }
    }

    /** A component that provides the given instance as one member of the set of the given type. */
    public static Z6 intoSet(Object instance, Class<?> type) {
        Z6 component = new Z6(instance, type);
        component.value = false;
        return component;
    }

    /** A component that provides the given instance as the given type. */
    public static <T> Z6 l(T instance, Class<T> type) {
        return new Z6(instance, type);
    }
}
