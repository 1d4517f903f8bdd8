package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes binder call arguments.
 */
public abstract class ParcelHelper {

    /** 0 for null, else 1 and the object. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    /** The interface's binder, or null. */
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** A Bundle as a Parcelable: 0 for null, else 1 and the bundle. */
    public static void writeBundle(Parcel parcel, Bundle value) {
        writeParcelable(parcel, value);
    }
}
