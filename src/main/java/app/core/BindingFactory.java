/*
 * Builds bindings that each add one StringPair to a set. createBinding fixes the key and value at
 * once, while createBindingWithResolver declares Context as a required dependency and computes the
 * value only when the container runs its factory with that Context.
 */
package app.core;

import android.content.Context;

public abstract class BindingFactory {
  public static Z6 createBinding(String key, String value) {
    return Z6.intoSet(StringPair.of(key, value), StringPair.class);
  }

  public interface Resolver {
    String resolve(Object value);
  }

  public static Z6 createBindingWithResolver(String key, Resolver resolver) {
    return Z6.intoSetBuilder(StringPair.class)
        .add(DependencySpec.required(Context.class))
        .factory(
            container ->
                StringPair.of(key, resolver.resolve((Context) container.get(Context.class))))
        .build();
  }
}
