/*
 * Holds an integer id and a boolean flag, both fixed at construction; the one-argument constructor
 * sets the flag to false. writeToParcel writes the id as field 1 and the flag as field 2 inside an
 * object header. CREATOR is the Parcelable factory used when reading.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class IdFlagParcelable extends ParcelableBase2 {
    public static final Parcelable.Creator<IdFlagParcelable> CREATOR = new IndexedFlagCreator();
    public final int id;
    public final boolean enabled;

    public IdFlagParcelable(int id) {
        this(id, false);
    }

    public IdFlagParcelable(int id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value returned here is passed to finishObjectHeader, so every field is written
        // between the two calls.
        int payamAkhar = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, getId());
        ParcelWriter.writeBoolean(dest, 2, enabled);
        ParcelWriter.finishObjectHeader(dest, payamAkhar);
    }
}
