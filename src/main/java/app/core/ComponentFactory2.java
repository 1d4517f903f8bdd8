package app.core;

import android.content.Context;

public abstract class ComponentFactory2 {
    /**
     * Builds an EventDispatcherImpl from the context, the store and the client settings.
     */
    public static EventDispatcher create(Context context, EventStore store, ClientSettings clientSettings, Clock clock) {
        return new EventDispatcherImpl(context, store, clientSettings);
    }
}
