/*
 * Rebuilds a ParcelModels.TaggedValue from a parcel. readObjectHeader gives the end offset. Ids 2
 * and 3 are read as strings and id 4 as an int. Other ids are skipped. A missing string stays null
 * and a missing int stays 0.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedValueCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        int field4 = 0;
        do {
            if (parcel.dataPosition() >= end) {
                break;
            }
            int header = ParcelReader.readHeader(parcel);
            // Fields may come in any order. A repeated id keeps the last value read.
            switch (ParcelReader.getFieldId(header)) {
                case 2: // '\002'
                    field2 = ParcelReader.readString(parcel, header);
                    break;

                case 3: // '\003'
                    field3 = ParcelReader.readString(parcel, header);
                    break;

                case 4: // '\004'
                    field4 = ParcelReader.readInt(parcel, header);
                    break;

                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        } while (true);
        ParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field id order: 2, 3, 4.
        return new ParcelModels.TaggedValue(field2, field3, field4);
    }

    public final Object[] newArray(int size) {
        return new ParcelModels.TaggedValue[size];
    }

}
