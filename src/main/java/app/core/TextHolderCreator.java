/*
 * Rebuilds a text holder from a parcel. It reads the object header to find where the object ends,
 * then walks field headers until that position. String fields with ids 2 to 8 are collected and
 * any other id is skipped. The code then checks that reading stopped exactly at the end before
 * building the holder.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextHolderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        // Fields may appear in any order; a missing id leaves its string null, and a repeated id
        // keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: field2 = SafeParcelReader.createString(parcel, header); break;
                case 3: field3 = SafeParcelReader.createString(parcel, header); break;
                case 4: field4 = SafeParcelReader.createString(parcel, header); break;
                case 5: field5 = SafeParcelReader.createString(parcel, header); break;
                case 6: field6 = SafeParcelReader.createString(parcel, header); break;
                case 7: field7 = SafeParcelReader.createString(parcel, header); break;
                case 8: field8 = SafeParcelReader.createString(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 2 through 8 in order.
        return new ParcelRecords.TextHolder(field2, field3, field4, field5, field6, field7, field8);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array typed as TextHolder of the requested length, as the Parcelable creator
        // contract requires.
        return new ParcelRecords.TextHolder[i];
    }
}
