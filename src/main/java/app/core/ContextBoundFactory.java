/*
 * Supplier that builds a new ClockedContextFactory on every get. It pulls a Context and two Clock2
 * values from its three providers, in the order context, primary, secondary. The static
 * newInstance builds one from ready values, and create only wraps the constructor.
 */
package app.core;

import android.content.Context;

public final class ContextBoundFactory implements Supplier {
    public final ValueProvider contextProvider;
    public final ValueProvider primaryProvider;
    public final ValueProvider secondaryProvider;

    public ContextBoundFactory(ValueProvider valueProvider, ValueProvider valueProvider2, ValueProvider valueProvider3) {
        this.contextProvider = valueProvider;
        this.primaryProvider = valueProvider2;
        this.secondaryProvider = valueProvider3;
    }

    public static ContextBoundFactory create(ValueProvider valueProvider, ValueProvider valueProvider2, ValueProvider valueProvider3) {
        return new ContextBoundFactory(valueProvider, valueProvider2, valueProvider3);
    }

    public static ClockedContextFactory newInstance(Context ctx, Clock2 p1, Clock2 p2) {
        return new ClockedContextFactory(ctx, p1, p2);
    }

    @Override
    public ClockedContextFactory get() {
        // Provider values are cast without a check, so a provider of the wrong type fails here
        // with ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (Clock2) this.primaryProvider.get(), (Clock2) this.secondaryProvider.get());
    }
}
