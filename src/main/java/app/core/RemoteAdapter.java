package app.core;

import android.os.IInterface;

/**
 * An adapter object that the map delegate hands back as a binder.
 */
public interface RemoteAdapter extends IInterface {
}
