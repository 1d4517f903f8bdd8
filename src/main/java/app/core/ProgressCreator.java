/*
 * Rebuilds a Progress from a parcel. readObjectHeader gives the end offset, and tagged fields are
 * read until that offset. Ids 2, 3, 4 and 6 are read as ints and id 5 as a long. Unknown ids are
 * skipped, and fields that are absent stay 0.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProgressCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int ansRes = ParcelReader.readObjectHeader(parcel);
        int rm = 0;
        int bll = 0;
        int rc = 0;
        int tpb = 0;
        long at = 0L;
        do {
            // The loop stops at ansRes, the object's end, not at the end of the parcel.
            if (parcel.dataPosition() >= ansRes) {
                break;
            }
            int header = ParcelReader.readHeader(parcel);
            // Fields may arrive in any order. A repeated id keeps the last value read.
            switch (ParcelReader.getFieldId(header)) {
                case 2: // '\002'
                    rm = ParcelReader.readInt(parcel, header);
                    break;

                case 3: // '\003'
                    bll = ParcelReader.readInt(parcel, header);
                    break;

                case 4: // '\004'
                    rc = ParcelReader.readInt(parcel, header);
                    break;

                case 5: // '\005'
                    at = ParcelReader.readLong(parcel, header);
                    break;

                case 6: // '\006'
                    tpb = ParcelReader.readInt(parcel, header);
                    break;

                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        } while (true);
        ParcelReader.ensureAtEnd(parcel, ansRes);
        // The constructor order differs from the id order: at, from id 5, is passed fourth and
        // tpb, from id 6, fifth.
        return new Progress(rm, bll, rc, at, tpb);
    }

    public final Object[] newArray(int size) {
        return new Progress[size];
    }

}
