/*
 * Holds a number and an enabled flag for parceling. writeToParcel writes them as fields 2 and 3
 * inside an object header opened and closed by SafeParcelWriter. CREATOR builds instances back
 * from a parcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends ParcelableBase2 {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ValueParcelCreator();
    public int number;
    public boolean enabled;

    public ParcelableState(int number, boolean enabled) {
        this.number = number;
        this.enabled = enabled;
    }

    public ParcelableState() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here must be passed to finishObjectHeader to close the object
        // after both fields are written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, this.number);
        SafeParcelWriter.writeBoolean(out, 3, this.enabled);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
