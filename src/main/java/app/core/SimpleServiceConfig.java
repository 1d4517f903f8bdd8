package app.core;

import android.content.Context;

/** The ServiceConfig that ServiceConfig.create makes: the four values as given. */
public final class SimpleServiceConfig extends ServiceConfig {
    public final Context context;
    public final Clock2 primary;
    public final Clock2 secondary;
    public final String name;

    public SimpleServiceConfig(Context context, Clock2 primary, Clock2 secondary, String name) {
        this.context = context;
        this.primary = primary;
        this.secondary = secondary;
        this.name = name;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Clock2 getPrimary() {
        return primary;
    }

    @Override
    public Clock2 getSecondary() {
        return secondary;
    }

    @Override
    public String getName() {
        return name;
    }
}
