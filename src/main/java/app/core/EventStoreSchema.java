package app.core;

import android.content.Context;

/** The event store's schema, as ConfigFactory builds it for ExFactory: the context, the store's name and version. */
public final class EventStoreSchema {
    public final Context context;
    public final String name;
    public final int version;

    public EventStoreSchema(Context context, String name, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }
}
