package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A binder handed over in a parcel as the strong binder alone (BinderCreator reads it back).
 */
public final class BinderHolder extends ParcelableBase2 {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new BinderCreator();
    public final IBinder binder;

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(binder);
    }
}
