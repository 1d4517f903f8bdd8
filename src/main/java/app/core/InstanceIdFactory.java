package app.core;

import android.content.Context;

/** Makes InstanceIdStore's component: the store for the runtime's Context. */
public final class InstanceIdFactory implements InstanceFactory {
    @Override
    public Object create(DependencyContainer container) {
        return new InstanceIdStore((Context) container.get(Context.class));
    }
}
