package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * The ML Kit common components that MlKitContext's runtime serves: the instance id store, the
 * LoggerHolder (ComponentFactory), its binding to AbstractWrapper (EventModelFactory) and the
 * ClassMap of all such bindings.
 */
public final class CommonComponentRegistrar implements ComponentRegistrar {
    @Override
    public List<Z6> getComponents() {
        return Arrays.asList(
            InstanceIdStore.componentDescriptor,
            Z6.of(LoggerHolder.class)
                .add(DependencySpec.required(MlKitContext.class))
                .factory(new ComponentFactory())
                .build(),
            Z6.intoSetBuilder(ClassMap.Binding.class)
                .add(DependencySpec.requiredProvider(LoggerHolder.class))
                // EventModelFactory is handed a provider of each dependency.
                .factory(container -> new EventModelFactory().create(container::provider))
                .build(),
            Z6.of(ClassMap.class)
                .add(DependencySpec.setOf(ClassMap.Binding.class))
                .factory(container -> new ClassMap((java.util.Set) container.setOf(ClassMap.Binding.class)))
                .build());
    }
}
