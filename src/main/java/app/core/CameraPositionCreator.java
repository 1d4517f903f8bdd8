/*
 * Rebuilds a CameraPosition from a parcel written as a sequence of tagged fields. createFromParcel
 * reads the object header to learn where the object ends. It then loops, reading a field header,
 * dispatching on its field id and reading the matching value, until the data position reaches that
 * end. Fields 2 to 5 fill target, zoom, tilt and bearing, and any other id is skipped; newArray
 * supplies typed arrays for the Parcelable contract.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Parcelable creator for CameraPosition.
 */
public final class CameraPositionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        // Fields absent from the parcel keep these defaults: zero zoom, tilt and bearing, and a
        // null target.
        float bearing = 0.0f;
        int totalLength = ParcelReader.validateObjectHeader(source);
        float zoom = 0.0f;
        LatLng target = null;
        float tilt = 0.0f;
        while (true) {
            int currentPos = source.dataPosition();
            if (currentPos >= totalLength) {
                break;
            }
            int header = ParcelReader.readHeader(source);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    target = (LatLng) ParcelReader.createParcelable(source, header, LatLng.CREATOR);
                    break;
                case 3:
                    zoom = ParcelReader.readFloat(source, header);
                    break;
                case 4:
                    tilt = ParcelReader.readFloat(source, header);
                    break;
                case 5:
                    bearing = ParcelReader.readFloat(source, header);
                    break;
                default:
                    // Skipping unknown ids lets a parcel carrying extra fields still be read.
                    ParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position taken from the object header.
        ParcelReader.ensureAtEnd(source, totalLength);
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new CameraPosition[size];
    }
}
