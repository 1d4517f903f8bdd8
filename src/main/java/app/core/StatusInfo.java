/*
 * Immutable status record made of a code, title, message and detail, sent across Android parcels.
 * writeToParcel writes the fields under numbered ids inside an object header, and CREATOR rebuilds
 * instances on the receiving side.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusInfo extends ParcelableBase2 {
    /**
     * Android looks up this static CREATOR field by name when it unparcels a StatusInfo.
     */
    public static final Parcelable.Creator<StatusInfo> CREATOR = new StatusInfoCreator();
    public final int statusCode;
    public final String detail;
    public final String title;
    public final String message;

    public StatusInfo(int statusCode, String title, String message, String detail) {
        this.statusCode = statusCode;
        this.title = title;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start position returned here is passed to finishObjectHeader, so the header can be
        // closed around the fields written between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Field ids 1 to 4 must match what StatusInfoCreator reads: title is 2, message 3 and
        // detail 4, which is not the order the fields are declared in.
        SafeParcelWriter.writeInt(dest, 1, this.statusCode);
        SafeParcelWriter.writeString(dest, 2, this.title, false);
        SafeParcelWriter.writeString(dest, 3, this.message, false);
        SafeParcelWriter.writeString(dest, 4, this.detail, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
