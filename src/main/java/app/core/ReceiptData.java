/*
 * Immutable parcelable receipt that holds a header, a result code and message, detail rows,
 * payment statuses, notes and fees. writeToParcel writes them as fields 1 to 7 inside one object
 * header, and CREATOR reads them back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReceiptData
extends ParcelableBase2 {
    public static final Parcelable.Creator<ReceiptData> CREATOR = new ReceiptDataCreator();
    public final ReceiptHeader header;
    public final String code;
    public final String message;
    public final ReceiptDetail[] details;
    public final StatusInfo[] payments;
    public final String[] notes;
    public final CodeValuesParcel[] fees;

    /**
     * The arrays are stored as passed in, so a caller that keeps a reference still shares their
     * contents even though the fields are final.
     */
    public ReceiptData(ReceiptHeader header, String code, String message, ReceiptDetail[] details, StatusInfo[] payments, String[] notes, CodeValuesParcel[] fees) {
        this.header = header;
        this.code = code;
        this.message = message;
        this.details = details;
        this.payments = payments;
        this.notes = notes;
        this.fees = fees;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 7 name each value for the reader, so ReceiptDataCreator must read the
        // same ids.
        SafeParcelWriter.writeParcelable(parcel, 1, this.header, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.code, false);
        SafeParcelWriter.writeString(parcel, 3, this.message, false);
        // Typed arrays pass flags to each element's own writeToParcel.
        SafeParcelWriter.writeTypedArray(parcel, 4, this.details, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 5, this.payments, flags, false);
        SafeParcelWriter.writeStringArray(parcel, 6, this.notes, false);
        SafeParcelWriter.writeTypedArray(parcel, 7, this.fees, flags, false);
        // The header opened at start is closed only after all seven fields are written.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
