/*
 * Rebuilds a Settings3 from a parcel. readObjectHeader gives the end offset, and each tagged field
 * up to that offset is read by its id. Ids 1 to 6 are ints, 7 is a boolean and 8 is a string. Any
 * other id is skipped. Fields that are absent keep 0, false or null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String text = null;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        int field6 = 0;
        boolean flag = false;
        do {
            if (parcel.dataPosition() >= end) {
                break;
            }
            int header = ParcelReader.readHeader(parcel);
            // For example, a parcel holding ids 1, 7 and 9 sets field1 and flag, skips 9 and
            // leaves the other fields at their defaults. A repeated id keeps its last value.
            switch (ParcelReader.getFieldId(header)) {
                case 1: // '\001'
                    field1 = ParcelReader.readInt(parcel, header);
                    break;

                case 2: // '\002'
                    field2 = ParcelReader.readInt(parcel, header);
                    break;

                case 3: // '\003'
                    field3 = ParcelReader.readInt(parcel, header);
                    break;

                case 4: // '\004'
                    field4 = ParcelReader.readInt(parcel, header);
                    break;

                case 5: // '\005'
                    field5 = ParcelReader.readInt(parcel, header);
                    break;

                case 6: // '\006'
                    field6 = ParcelReader.readInt(parcel, header);
                    break;

                case 7: // '\007'
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;

                case 8: // '\b'
                    text = ParcelReader.readString(parcel, header);
                    break;

                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        } while (true);
        ParcelReader.ensureAtEnd(parcel, end);
        // The text from id 8 is passed last, after the boolean from id 7.
        return new Settings3(field1, field2, field3, field4, field5, field6, flag, text);
    }

    public final Object[] newArray(int size) {
        return new Settings3[size];
    }

}
