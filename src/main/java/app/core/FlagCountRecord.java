/*
 * Holds an immutable flag and count and writes them to a Parcel in the safe-parcel field layout,
 * with the flag as field 1 and the count as field 2. Reading back is handled by the creator stored
 * in CREATOR.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class FlagCountRecord extends ParcelableBase2 {
    public static final Parcelable.Creator<FlagCountRecord> CREATOR = new ParcelableStatusCreator();
    public final boolean enabled;
    public final int count;

    public FlagCountRecord(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getCount() {
        return this.count;
    }

   @Override
    public void writeToParcel(Parcel out, int flags) {
        // The value returned here is handed back to finishObjectHeader once both fields are
        // written, which closes the object around them.
        int stored = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, this.isEnabled());
        SafeParcelWriter.writeInt(out, 2, this.getCount());
        SafeParcelWriter.finishObjectHeader(out, stored);
    }


}
