package app.core;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of RemoteAdapter.
 */
public abstract class RemoteAdapterStub extends BinderStub implements RemoteAdapter {
    public static final String DESCRIPTOR = "app.core.RemoteAdapter";

    public RemoteAdapterStub() {
        super(DESCRIPTOR);
    }

    /** Null for a null binder, the local object in this process, else a proxy. */
    public static RemoteAdapter asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteAdapter ? (RemoteAdapter) local : new Proxy(binder);
    }

    public static final class Proxy extends RemoteProxy implements RemoteAdapter {
        public Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
