/*
 * Creates ProcessorFactory instances for a Context, using either the default concurrency policy or
 * a given one.
 */
package app.core;

import android.content.Context;

public abstract class ScreenFactory {
    public static ProcessorFactory createDefault(Context context) {
        // Shorthand for create with ConcurrencyPolicy.DEFAULT.
        return create(context, ConcurrencyPolicy.DEFAULT);
    }
    public static ProcessorFactory create(Context context, ConcurrencyPolicy concurrencyPolicy) {
        return new ProcessorFactoryImpl(context, concurrencyPolicy);
    }
}
