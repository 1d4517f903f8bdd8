package app.core;

import android.os.Parcelable;

/**
 * The options parcel that MapDelegate.fetchAdapter sends.
 */
public interface AdapterOptions extends Parcelable {
}
