/*
 * Rebuilds a LatLng from a parcel. It reads the object header to learn where the fields end, reads
 * field 1 and field 2 as doubles, and skips any other field. It then hands that end position back
 * to ParcelReader. newArray supplies LatLng arrays of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class DoublePairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {

        // A field missing from the parcel keeps its value of 0.0.
        double first = 0.0D;
        double second = first;
        int end = ParcelReader.beginObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);

            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    first = ParcelReader.readDouble(parcel, header);
                    break;
                case 2:
                    second = ParcelReader.readDouble(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.finishObjectHeader(parcel, end);
        return new LatLng(first, second);
    }

    @Override
    public final Object[] newArray(int size) {

        return new LatLng[size];
    }
}
