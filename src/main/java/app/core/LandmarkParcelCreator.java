/*
 * Rebuilds a LandmarkParcel from a parcel in the tagged-field layout read by SafeParcelReader. The
 * header gives the end position, each field header carries an id, and fields 1 to 4 fill id, x, y
 * and type.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.vision.face.internal.client.LandmarkParcel;

public final class LandmarkParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        // Fields absent from the parcel keep these zero defaults.
        int id = 0;
        float x = 0.0f;
        float y = 0.0f;
        int type = 0;
        // Reads field after field until the position reaches the end taken from the header.
        while (parcel.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readFieldHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    id = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    x = SafeParcelReader.readFloat(parcel, fieldHeader);
                    break;
                case 3:
                    y = SafeParcelReader.readFloat(parcel, fieldHeader);
                    break;
                case 4:
                    type = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                default:
                    // Unknown field ids are skipped, so parcels carrying extra fields can still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LandmarkParcel(id, x, y, type);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LandmarkParcel[size];
    }
}
