/*
 * Rebuilds a StatusResult2 from a parcel by reading tagged fields up to the header's end position:
 * field 1 gives the int, field 2 the boolean, and any other field is skipped. A missing field
 * keeps its default of 0 or false.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelFieldReader.beginHeader(parcel);
        boolean flag = false;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelFieldReader.readHeader(parcel);
            int fieldId = ParcelFieldReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelFieldReader.skipUnknown(parcel, header);
                    continue;
                }
                flag = ParcelFieldReader.readBoolean(parcel, header);
                continue;
            }
            // A repeated field id overwrites the earlier value.
            value = ParcelFieldReader.readInt(parcel, header);
        }
        ParcelFieldReader.finishHeader(parcel, end);
        return new StatusResult2(value, flag);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new StatusResult2[size];
    }
}
