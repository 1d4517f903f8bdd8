/*
 * Rebuilds a Progress record from a safe-parcel payload, reading fields by id until the object's
 * end position.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the object's end position; reading stops there even if the parcel holds more
        // data after it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        int value6 = 0;
        long value5 = 0;

        // Field order in the parcel does not matter. Absent fields keep 0, and a repeated id keeps
        // the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    value2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    value3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    value4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    value5 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    value6 = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so payloads that carry extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Checks that reading ended exactly at the end position before the record is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Ids 2, 3, 4 and 6 are ints and 5 is a long, passed in id order.
        return new Progress(value2, value3, value4, value5, value6);
    }

    @Override
    public final Object[] newArray(int size) {
        // Arrays are typed Progress so that callers can cast them.
        return new Progress[size];
    }
}
