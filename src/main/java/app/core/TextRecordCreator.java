package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a TextRecord back: field id N fills textN; unknown ids are skipped.
 */
public final class TextRecordCreator implements Parcelable.Creator<TextRecord> {
    @Override
    public final TextRecord createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] texts = new String[15];
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id >= 1 && id <= 14) {
                texts[id] = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TextRecord(texts[1], texts[2], texts[3], texts[4], texts[5], texts[6], texts[7],
                texts[8], texts[9], texts[10], texts[11], texts[12], texts[13], texts[14]);
    }

    @Override
    public final TextRecord[] newArray(int size) {
        return new TextRecord[size];
    }
}
