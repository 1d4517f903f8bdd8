package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ArrayDataCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new CodeValuesParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Field 1 is the int and field 2 the string array. Absent fields stay 0 and null, and
        // unknown ids are skipped.
        int end = ParcelReader.readHeader(parcel);
        String[] strArr = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                strArr = ParcelReader.readStringArray(parcel, header);
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new CodeValuesParcel(i, strArr);
    }
}
