package app.core;

import android.content.Context;

/**
 * The client that ClientCache keeps for one name: the context and settings it was made with.
 */
public class ClientEntry {
    public final Context context;
    public final ValueProvider2 config;
    public final String name;

    public ClientEntry(Context context, ValueProvider2 config, String name) {
        this.context = context;
        this.config = config;
        this.name = name;
    }
}
