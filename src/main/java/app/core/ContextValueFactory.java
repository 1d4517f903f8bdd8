package app.core;

import android.content.Context;

/** Gives the package name of the context, under which the event store keeps its events. */
public final class ContextValueFactory implements Supplier {
    public final ValueProvider contextProvider;

    public ContextValueFactory(ValueProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextValueFactory create(ValueProvider contextProvider) {
        return new ContextValueFactory(contextProvider);
    }

    @Override
    public String get() {
        return ((Context) contextProvider.get()).getPackageName();
    }
}
