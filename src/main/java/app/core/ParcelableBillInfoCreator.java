package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ParcelableBillInfo back: five texts under ids 2 to 6, its start and end (7, 8). */
public final class ParcelableBillInfoCreator implements Parcelable.Creator<ParcelableBillInfo> {
    @Override
    public ParcelableBillInfo createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] texts = new String[5];
        EightFieldRecord start = null;
        EightFieldRecord finish = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id >= 2 && id <= 6) {
                texts[id - 2] = SafeParcelReader.createString(parcel, header);
            } else if (id == 7) {
                start = (EightFieldRecord) SafeParcelReader.createParcelable(parcel, header, EightFieldRecord.CREATOR);
            } else if (id == 8) {
                finish = (EightFieldRecord) SafeParcelReader.createParcelable(parcel, header, EightFieldRecord.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableBillInfo(texts[0], texts[1], texts[2], texts[3], texts[4], start, finish);
    }

    @Override
    public ParcelableBillInfo[] newArray(int size) {
        return new ParcelableBillInfo[size];
    }
}
