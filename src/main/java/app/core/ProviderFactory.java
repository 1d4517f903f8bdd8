package app.core;

import android.content.Context;

public final class ProviderFactory implements ke {
    public final st contextProvider;
    public final st service;

    public ProviderFactory(st contextProvider, st service) {
        this.contextProvider = contextProvider;
        this.service = service;
    }

    public static ProviderFactory create(st contextProvider, st service) {
        return new ProviderFactory(contextProvider, service);
    }

    public static On newInstance(Context context, Object service) {
        return new On(context, (Z8) service);
    }

    @Override
    public On get() {
        return newInstance((Context) this.contextProvider.get(), this.service.get());
    }
}
