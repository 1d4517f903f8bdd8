/*
 * Parcelable record of a key, value and rank. writeToParcel puts them inside one SafeParcelWriter
 * object header, and CREATOR rebuilds instances when they are read back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemRecord
extends ParcelableBase2 {
    public static final Parcelable.Creator<ItemRecord> CREATOR = new EntryParcelCreator();
    public String key;
    public String value;
    public int rank;

    public ItemRecord(String key, String value, int rank) {
        this.key = key;
        this.value = value;
        this.rank = rank;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Field ids start at 2, so EntryParcelCreator has to read ids 2, 3 and 4 to match.
        SafeParcelWriter.writeString(out, 2, this.key, false);
        SafeParcelWriter.writeString(out, 3, this.value, false);
        SafeParcelWriter.writeInt(out, 4, this.rank);
        // Closes the header opened at start, so begin and finish must stay paired around all field
        // writes.
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
