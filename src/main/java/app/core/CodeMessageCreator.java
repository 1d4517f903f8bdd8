/*
 * Rebuilds a StatusResult3 from a tagged-field parcel. After reading the object header for its end
 * position, it loops over field headers, reading field 2 as an int code and field 3 as a string
 * message and skipping other ids, then checks that the end was reached. A field missing from the
 * parcel leaves code at 0 or message at null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CodeMessage.
 */
public final class CodeMessageCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        String message = null;
        int end = ParcelReader.validateObjectHeader(source);
        int code = 0;
        while (true) {
            int currentPos = source.dataPosition();
            if (currentPos >= end) {
                break;
            }
            int header = ParcelReader.readHeader(source);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    code = ParcelReader.readInt(source, header);
                    break;
                case 3:
                    message = ParcelReader.createString(source, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(source, end);
        return new StatusResult3(code, message);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Arrays are typed StatusResult3, matching the type createFromParcel returns.
        return new StatusResult3[size];
    }
}
