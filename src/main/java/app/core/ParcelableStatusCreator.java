/*
 * Rebuilds a FlagCountRecord from a parcel in which field 1 holds the boolean flag and field 2 the
 * int count; other fields are skipped, and absent ones leave false and 0.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int validatedObjectEnd = ParcelFieldReader.readHeader(p);
        boolean flag = false;
        int count = 0;
        // The value from readHeader marks where this object's fields end, and the loop stops
        // there.
        while(p.dataPosition() < validatedObjectEnd) {
            int header = ParcelFieldReader.readFieldHeader(p);
            switch (ParcelFieldReader.getFieldId(header)) {
                case 1:
                    flag = ParcelFieldReader.readBoolean(p, header);
                    break;
                case 2:
                    count = ParcelFieldReader.readInt(p, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(p, header);
            }
        }
        ParcelFieldReader.validateObjectEnd(p, validatedObjectEnd);
        return new FlagCountRecord(flag, count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagCountRecord[size];
    }
}
