/*
 * Rebuilds an EightFieldRecord from a Parcel in the safe-parcel layout. It reads field headers
 * until the object's end position, stores fields 2 to 7 as ints, field 8 as a boolean and field 9
 * as a string, and skips any other field ID. It then checks that reading stopped at the object's
 * end. Fields absent from the parcel keep their defaults of 0, false or null, and a repeated field
 * ID keeps the last value read.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        String stringValue = null;
        int value1 = 0, value2 = 0, value3 = 0, value4 = 0, value5 = 0, value6 = 0;
        boolean booleanValue = false;
        // objectEnd comes from the header check, so the loop stops at this object's end rather
        // than at the end of the parcel.
        while (parcel.dataPosition() < objectEnd) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                case 2:
                    value1 = SafeParcelReader.readInt(parcel, field);
                    break;
                case 3:
                    value2 = SafeParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    value3 = SafeParcelReader.readInt(parcel, field);
                    break;
                case 5:
                    value4 = SafeParcelReader.readInt(parcel, field);
                    break;
                case 6:
                    value5 = SafeParcelReader.readInt(parcel, field);
                    break;
                case 7:
                    value6 = SafeParcelReader.readInt(parcel, field);
                    break;
                case 8:
                    booleanValue = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 9:
                    stringValue = SafeParcelReader.createString(parcel, field);
                    break;
                default:
                    // Skipping unknown IDs lets a parcel that carries extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;

            }
        }
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        return new EightFieldRecord(value1, value2, value3, value4, value5, value6, booleanValue, stringValue);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array has the requested size, and all of its elements are null.
        return new EightFieldRecord[size];
    }
}
