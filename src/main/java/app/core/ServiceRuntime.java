package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The component runtime: the components of the registrars and those added by hand, each made
 * once (by its factory, from the components it depends on) and handed out by type.
 */
public final class ServiceRuntime {
    public final List<Z6> components;
    public final Map<TypeKey, Z6> byType = new HashMap<>();
    public final Map<TypeKey, List<Z6>> sets = new HashMap<>();
    public final Map<Z6, Object> instances = new IdentityHashMap<>();

    public ServiceRuntime(List<Z6> components) {
        // A dependency cycle, or two components for one type, is refused here.
        DependencyValidator.validateGraph(components);
        this.components = components;
        for (Z6 component : components) {
            for (TypeKey key : component.j()) {
                if (component.p()) {
                    byType.put(key, component);
                } else {
                    sets.computeIfAbsent(key, k -> new ArrayList<>()).add(component);
                }
            }
        }
    }

    /** A builder whose runtime also serves the given executor (as Executor). */
    public static Builder builder(Executor executor) {
        return new Builder().addComponent(Z6.l(executor, Executor.class));
    }

    public static final class Builder {
        public final List<Z6> components = new ArrayList<>();

        public Builder addRegistrars(List<ComponentRegistrar> registrars) {
            for (ComponentRegistrar registrar : registrars) {
                components.addAll(registrar.getComponents());
            }
            return this;
        }

        public Builder addComponent(Z6 component) {
            components.add(component);
            return this;
        }

        public ServiceRuntime build() {
            return new ServiceRuntime(components);
        }
    }

    /** The instance of the component of this type, or null where none is registered. */
    public Object get(Class<?> type) {
        Z6 component = byType.get(TypeKey.ofType(type));
        return component == null ? null : instanceOf(component);
    }

    /** The instances of every member of the set of this type (none: an empty set). */
    public Set<Object> setOf(Class<?> type) {
        Set<Object> members = new LinkedHashSet<>();
        for (Z6 component : sets.getOrDefault(TypeKey.ofType(type), Collections.emptyList())) {
            members.add(instanceOf(component));
        }
        return members;
    }

    /** Makes every component now, where the flag is set; otherwise each is made on first use. */
    public void initializeEagerComponents(boolean eager) {
        if (eager) {
            for (Z6 component : components) {
                instanceOf(component);
            }
        }
    }

    public synchronized Object instanceOf(Z6 component) {
        if (component.instance != null) {
            return component.instance;
        }
        Object instance = instances.get(component);
        if (instance == null) {
            instance = component.factory.create(new DependencyContainer() {
                @Override
                public Object get(Class<?> type) {
                    return ServiceRuntime.this.get(type);
                }

                @Override
                public ValueProvider2<?> provider(Class<?> type) {
                    return () -> ServiceRuntime.this.get(type);
                }

                @Override
                public Set<?> setOf(Class<?> type) {
                    return ServiceRuntime.this.setOf(type);
                }
            });
            instances.put(component, instance);
        }
        return instance;
    }
}
