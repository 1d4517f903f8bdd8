package app.core;

import android.content.Context;

public abstract class ComponentFactory2 {
    /**
     * Builds the work scheduler from the context, the store and the client settings.
     */
    public static WorkScheduler create(Context context, EventStore store, ProvidedService clientSettings, Clock2 clock) {
        return new UploadScheduler(context, store, clientSettings);
    }
}
