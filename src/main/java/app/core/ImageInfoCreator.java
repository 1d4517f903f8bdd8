package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ImageInfoParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields may arrive in any order, and each id overwrites its local. An absent field keeps
        // the default set below.
        int end = ParcelReader.readHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        // Field 7 defaults to true when absent. Every other default is null, false or 0.
        boolean z = true;
        boolean z2 = false;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    i2 = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    str2 = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    str3 = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    z = ParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    str4 = ParcelReader.readString(parcel, header);
                    break;
                case 9:
                    z2 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    i3 = ParcelReader.readInt(parcel, header);
                    break;
                // Unknown ids are skipped, so parcels that carry extra fields still decode.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        // The arguments follow field ids 2 through 10 in order.
        return new ImageInfoParcel(str, i, i2, str2, str3, z, str4, z2, i3);
    }
}
