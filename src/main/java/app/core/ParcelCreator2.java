/*
 * Rebuilds an Om0 from a parcel. It reads the header to find where the object ends, then reads one
 * field header at a time until the parcel's position reaches that end. Field ids 1 to 4 are read
 * as ints, id 5 is read as a long, and any other id is skipped. A field missing from the parcel
 * keeps its starting value of 0.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        long longValue = 0;
        int firstValue = 0;
        int secondValue = 0;
        int thirdValue = 0;
        int fourthValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readFieldHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                firstValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                secondValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                thirdValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 4) {
                fourthValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                longValue = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments go in field order: ids 1, 2, 3 and 4, then the long from id 5.
        return new Om0(firstValue, secondValue, thirdValue, fourthValue, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Om0[size];
    }
}
