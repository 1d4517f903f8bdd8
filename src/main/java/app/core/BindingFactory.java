package app.core;

import android.content.Context;

public abstract class BindingFactory {
  public static TypeToken createBinding(String key, String value) {
    return TypeToken.intoSet(KeyAndVal.of(key, value), KeyAndVal.class);
  }

  public interface Resolver {
    String resolve(Object value);
  }

  public static TypeToken createBindingWithResolver(String key, Resolver resolver) {
    return TypeToken.intoSetBuilder(KeyAndVal.class)
        .add(Dependency.required(Context.class))
        .factory(
            container ->
                KeyAndVal.of(key, resolver.resolve((Context) container.get(Context.class))))
        .build();
  }
}
