/*
 * A Parcelable that also exposes its contents as a collection.
 */
package app.core;

import android.os.Parcelable;

import java.util.Collection;

public interface ParcelableItems extends Parcelable {
    Collection getItems();
}
