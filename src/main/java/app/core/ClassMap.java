/*
 * Builds a lookup from a class to its value provider out of a set of Binding pairs. The map is
 * filled once in the constructor and is then read through the public bindings field.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ClassMap {
    public final Map<Class<?>, ValueProvider2<?>> bindings;

    public static class Binding {
        public final Class<?> key;
        public final ValueProvider2<?> value;

        public Binding(Class<?> cls, ValueProvider2<?> value) {
            this.key = cls;
            this.value = value;
        }

        public final ValueProvider2<?> getValue() {
            return this.value;
        }

        public final Class<?> getKey() {
            return this.key;
        }
    }

    public ClassMap(final Set<Binding> with) {
        HashMap hashMap = new HashMap();
        this.bindings = hashMap;
        // If two bindings share a key, the one the set's iterator yields last wins, because
        // HashMap.put replaces the earlier value.
        for (final Binding binding : with) {
            hashMap.put(binding.getKey(), binding.getValue());
        }
    }
}
